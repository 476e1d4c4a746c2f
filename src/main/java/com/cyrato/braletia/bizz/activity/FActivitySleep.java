/*
 * Shows one day's sleep summary: total, deep and shallow sleep durations and their percentages,
 * read from the Sleep record of the selected day. reload runs when the date switcher changes the
 * day and when the sync registry reports that it is done. The history button opens
 * AActivityDetails on its sleep tab for the current date. The registry listener is a field so that
 * onDestroyView can unregister the same instance.
 */
package com.cyrato.braletia.bizz.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import app.ble.api.callback.DoneCallback;
import app.sync.SyncHub;
import app.sync.SyncListenerRegistry;

import com.cyrato.braletia.kit.LhDateSwitcher;
import com.cyrato.braletia.kit.SummaryTextFormatter;
import com.cyrato.braletia.model.act.Sleep;
import com.yw.itouchs.R;

import io.realm.RealmQuery;

import java.util.Locale;

public class FActivitySleep extends FActivitySubBase {

    public static FActivitySleep newInstance() {
        return new FActivitySleep();
    }

    @Override
    public void _iv_history() {
        // Index 1 selects the sleep tab in AActivityDetails.onCreate.
        AActivityDetails.start(getActivity(), 1, date);
    }
    
    @Override
    public boolean startSync() {
        super.startSync();
        SyncHub.getApi().syncSteps(data -> finishSync());
        return true;
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.f_activity_sleep;
    }

    @Override
    public void reload() {
        super.reload();
        // Sleep records are matched by exact equality to the day's start in milliseconds, so a
        // record stored with any other time of day is not found.
        long dayMillis = LhDateSwitcher.toStartOfDayMillis(date);
        RealmQuery<Sleep> records = getRealm().where(Sleep.class);
        records.equalTo("date", dayMillis);
        // The day's latest record counts, as in the history.
        Sleep data = records.findAll().last(null);

        // A missing record shows zero for every value, for example "00:00" and "00 hrs 00 min".
        SummaryTextFormatter.setSleepSummary(_tv_pbExtra, formatDuration(data == null ? 0 : data.sleepTime(), "%1$02d:%2$02d"));
        _item_info0.setValue(formatDuration(data == null ? 0 : data.deepSleep(), "%1$02d hrs %2$02d min"));
        _item_info1.setValue(formatDuration(data == null ? 0 : data.shallowSleep(), "%1$02d hrs %2$02d min"));
        // Percentages are printed as whole numbers followed by a literal percent sign.
        _item_info2.setValue(String.format(Locale.CHINA, "%1$d%%", data == null ? 0 : data.deepSleepPercent()));
        _item_info3.setValue(String.format(Locale.CHINA, "%1$d%%", data == null ? 0 : data.shallowSleepPercent()));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dateSwitcher = new LhDateSwitcher(view, newDate -> {
            date = newDate;
            reload();
        });
        dateSwitcher.showYesterday();
        SyncListenerRegistry.getInstance()
                .register(reloadOnDone);
    }

    private final DoneCallback reloadOnDone = this::reload;

    @Override
    public void onDestroyView() {
        SyncListenerRegistry.getInstance().unregister(reloadOnDone);
        super.onDestroyView();
    }

    /**
     * 获取时间分量多少秒的字符串
     *
     * @param seconds 秒
     * @param format 格式，依次填入小时和分钟
     * @return 时分量多少秒的字符串
     */
    private String formatDuration(float seconds, String format) {
        // Total minutes are rounded to the nearest, then split into hours, e.g. 5430 s gives
        // 90.5 + 0.5 = 91 minutes, i.e. 1 hour and 31 minutes.
        final int totalMinutes = (int) ((seconds / 60) + 0.5f);
        final int hours = totalMinutes / 60;
        final int minutes = totalMinutes % 60;
        // For example, 91 minutes with "%1$02d:%2$02d" gives "01:31".
        return String.format(Locale.CHINA, format, hours, minutes);
    }
}
