/*
 * Shows one day's heart-rate summary: the latest reading as progress against the maximum heart
 * rate, plus the day's highest and average rates. reload queries the HeartRate records of the
 * selected day and fills the views. It runs when the date switcher changes the day, when an
 * EmptyRecord event arrives on the bus while the fragment is added, and when the sync registry
 * reports completion. startSync asks the device to sync heart rates and ends the sync through
 * finishSync. The bus subscription and the sync listener are both released in onDestroyView.
 */
package com.cyrato.braletia.bizz.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import app.ble.api.callback.CompleteCallback;
import app.sync.SyncHub;
import app.sync.SyncListenerRegistry;

import butterknife.BindView;

import common.kit.rx.RxBus;

import com.cyrato.braletia.core.DataPool;
import com.cyrato.braletia.kit.LhDateSwitcher;
import com.cyrato.braletia.kit.SummaryTextFormatter;
import com.cyrato.braletia.model.base.EmptyRecord;
import com.cyrato.braletia.model.act.HeartRate;
import com.yw.itouchs.R;

import io.reactivex.disposables.Disposable;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class FActivityHeart extends FActivitySubBase {

    @BindView(R.id._tv_heartHint) TextView _tv_heartHint;

    private Disposable emptyRecordDisposable;

    public static FActivityHeart newInstance() {
        Bundle args = new Bundle();
        FActivityHeart fragment = new FActivityHeart();
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public boolean startSync() {
        super.startSync();
        // Returns true right away; the sync ends later, when the device callback calls finishSync.
        SyncHub.getApi().syncHeartRate(data -> finishSync());
        return true;
    }

    @Override
    public void reload() {
        super.reload();
        // 当天 00:00:00.000 到 23:59:59.999
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date startDate = calendar.getTime();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        Date endDate = calendar.getTime();

        RealmQuery<HeartRate> records = getRealm().where(HeartRate.class);
        records.between("date", startDate.getTime(), endDate.getTime());
        List<HeartRate> result = records.findAll();

        if (result != null && !result.isEmpty()) {
            List<HeartRate> data = new ArrayList<>(result);
            // Sorted by timestamp so that the loop's last value is the newest reading; null
            // entries compare as equal.
            Collections.sort(data, (o1, o2) -> {
                if (o1 == null || o2 == null) {
                    return 0;
                }
                return (int) (o1.date() - o2.date());
            });
            // For example, rates 60, 80 and 70 in time order give max 80, average 210 / 3 = 70 and
            // lastBpm 70. The average uses integer division, so any fraction is dropped.
            int lastBpm = 0;
            int max = 0;
            int sum = 0;
            for (HeartRate rate : data) {
                int r = rate.rate();
                if (r > max) {
                    max = r;
                }
                sum += r;
                lastBpm = rate.rate();
            }
            SummaryTextFormatter.setHeartRateSummary(_tv_pbExtra, lastBpm);
            // Progress is the fraction of DataPool.maxHeartRate() reached by the latest reading;
            // for example, 70 of 200 gives 0.35.
            float progress = (float) lastBpm / DataPool.maxHeartRate();
            _pb_.setProgress(progress);
            _item_info0.setValue(String.valueOf(max) + formatString(R.string.unit_bpm));
            _item_info1.setValue(String.valueOf(sum / result.size()) + formatString(R.string.unit_bpm));
        } else {
            // With no records for the day, every value shows 0.
            SummaryTextFormatter.setHeartRateSummary(_tv_pbExtra, 0);
            _pb_.setProgress(0.0F);
            _item_info0.setValue(0 + formatString(R.string.unit_bpm));
            _item_info1.setValue(0 + formatString(R.string.unit_bpm));
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        dateSwitcher = new LhDateSwitcher(view, date -> {
            this.date = date;
            reload();
        });

        // takeWhile ends the subscription on the first event that arrives after the fragment is
        // detached. The disposable is also kept so that onDestroyView can cancel the subscription
        // sooner.
        emptyRecordDisposable = RxBus.getInstance().toObservable(EmptyRecord.class)
        .takeWhile(o -> isAdded())
        .subscribe(o -> reload());
        
        // The span from 0 to 1 colours only the first character, the heart symbol, red.
        String text = "\u2764" + "bpm";
        SpannableStringBuilder sbb = new SpannableStringBuilder(text);
        ForegroundColorSpan red = new ForegroundColorSpan(getResources().getColor(android.R.color.holo_red_light));
        sbb.setSpan(red, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        _tv_heartHint.setText(sbb);

        SyncListenerRegistry.getInstance()
                .register(reloadOnComplete);
    }

    /**
     * Held in a field so that unregister receives the same instance that register was given.
     */
    private final CompleteCallback reloadOnComplete = this::reload;

    @Override
    public void onDestroyView() {
        if (emptyRecordDisposable != null) {
            emptyRecordDisposable.dispose();
            emptyRecordDisposable = null;
        }
        SyncListenerRegistry.getInstance().unregister(reloadOnComplete);
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.f_activity_heart;
    }
}
