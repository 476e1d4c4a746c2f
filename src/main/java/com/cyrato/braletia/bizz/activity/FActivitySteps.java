/*
 * Shows one day's step summary. reload reads the Step record for the date chosen in the date
 * switcher from Realm and fills distance, calories and the progress ring. It then sums distance
 * over the newest 7 and 30 records of the 30 days before that date. The sync icon in the base
 * class calls startSync, which asks SyncHub for a step sync and calls finishSync when the callback
 * returns. Three listeners registered in onViewCreated, and removed in onDestroyView, re-run
 * reload on each ready, message or count event from the sync layer.
 */
package com.cyrato.braletia.bizz.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import app.ble.api.callback.CountCallback;
import app.ble.api.callback.MessageCallback;
import app.ble.api.callback.ReadyCallback;
import app.sync.SyncHub;
import app.sync.SyncListenerRegistry;

import butterknife.OnClick;

import lib.util.log.Logger;

import com.cyrato.braletia.core.DataPool;
import com.cyrato.braletia.kit.LhDateSwitcher;
import com.cyrato.braletia.kit.SummaryTextFormatter;
import com.cyrato.braletia.kit.UnitUtils;
import com.cyrato.braletia.model.act.Step;
import com.yw.itouchs.R;

import io.realm.RealmQuery;
import io.realm.Sort;

import java.util.Calendar;
import java.util.List;

@SuppressLint("CheckResult")
public class FActivitySteps extends FActivitySubBase {
    /**
     * The arguments bundle is empty, but setting it means getArguments() returns a Bundle rather
     * than null.
     */
    public static FActivitySteps newInstance() {
        Bundle b = new Bundle();
        FActivitySteps f = new FActivitySteps();
        f.setArguments(b);
        return f;
    }

    /**
     * Reached through StepsItemInfo0ClickListener; it only logs the click.
     */
    @OnClick(R.id._item_info0)
    public void _item_info0() {
        Logger.d(this, "_item_info0 click");
    }

    /**
     * Opens AActivityDetails for the currently selected date, using the host activity cast in the
     * base onViewCreated.
     */
    @Override
    public void _iv_history() {
        AActivityDetails.start(activity, 0, date);
    }

    /**
     * The base visibility check and icon disabling run first, but the step sync starts whatever
     * they return. Returning true leaves _iv_sync rotating until the callback calls finishSync.
     */
    @Override
    public boolean startSync() {
        super.startSync();

        // The result is not inspected, so any completion ends pull-to-refresh and re-enables the
        // icon.
        SyncHub.getApi().syncSteps(result -> finishSync());
        return true;
    }

    @Override
    public void reload() {
        super.reload();

        RealmQuery<Step> q = getRealm().where(Step.class);
        // Only records whose date equals the selected day's start-of-day millis match.
        q.equalTo("date", LhDateSwitcher.toStartOfDayMillis(date));
        // The day's latest record counts, as in the history.
        Step step = q.findAll().last(null);
        // Zero defaults keep the display at 0 when no record exists for the day.
        float dis = 0;
        float cal = 0;
        int steps = 0;

        if (step != null) {
            dis = step.distance();
            cal = step.calorie();
            steps = step.steps();
        }

        String disText ;
        // Stored distance is in km; in imperial mode it is converted, so 5 km is shown as
        // kmToMile(5) with the mile unit.
        boolean UNIT_METRIC = UnitUtils.isMetric();
        if (UNIT_METRIC) {
            disText = formatString(R.string.unit_float_two_decimal, dis)
                    + formatString(R.string.unit_km);
        } else {
            disText = formatString(R.string.unit_float_two_decimal, UnitUtils.kmToMile(dis))
                    + formatString(R.string.unit_mile);
        }
        _item_info0.setValue(disText);
        _item_info1.setValue(formatString(R.string.unit_float_two_decimal, cal)
                + formatString(R.string.unit_calories));
        SummaryTextFormatter.setStepsSummary(_tv_pbExtra, steps);

        // Both operands are cast to float, so there is no integer truncation: 5000 steps against a
        // 10000 goal gives 0.5, and 12000 gives 1.2. A zero goal yields Infinity or NaN instead of
        // throwing.
        float pb = ((float) steps) / ((float) DataPool.dailyStep());
        _pb_.setProgress(pb);

        // Records of the 30 days before the selected date
        Calendar calendar = Calendar.getInstance();
        // The window starts 30 days before the selected date and ends at the selected date's
        // millis, both taken from date.
        calendar.setTime(date);
        calendar.add(Calendar.DATE, -30);
        RealmQuery<Step> realmQuery = getRealm().where(Step.class);
        realmQuery.between("date", calendar.getTimeInMillis(),
                date.getTime());

        float disWeek = 0, disMonth = 0;
        // Sorting newest first makes the first 7 entries the latest records. The loops count
        // records, not calendar days, so gaps in the data stretch the span covered.
        List<Step> data = realmQuery.findAll().sort("date", Sort.DESCENDING);
        if (data != null) {
            // Math.min caps the loop at the list size; with 4 records the week sum covers all 4.
            int wantSteps = Math.min(data.size(), 7);
            for (int i = 0; i < wantSteps; i++) {
                Step solarStep = data.get(i);
                steps = solarStep.steps();
                disWeek += solarStep.distance();
            }

            wantSteps = Math.min(data.size(), 30);
            for (int i = 0; i < wantSteps; i++) {
                Step solarStep = data.get(i);
                steps = solarStep.steps();
                disMonth += solarStep.distance();
            }
        }
        // Conversion is applied once to each finished sum rather than per record.
        boolean metric = UnitUtils.isMetric();
        if (!metric) {
            disWeek = UnitUtils.kmToMile(disWeek);
            disMonth = UnitUtils.kmToMile(disMonth);
        }

        // Unlike the daily distance above, a space separates the value from the unit here.
        _item_info2.setValue(formatString(R.string.unit_float_two_decimal, disWeek) + " "+ (metric ? formatString(R.string.unit_km) : formatString(R.string.unit_mile)));
        _item_info3.setValue(formatString(R.string.unit_float_two_decimal, disMonth) + " "+ (metric ? formatString(R.string.unit_km) : formatString(R.string.unit_mile)));
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // The new date is stored before reload so the queries use it.
        dateSwitcher = new LhDateSwitcher(v, date -> {
            this.date = date;
            reload();
        });

        // Registered after the views are bound, because every callback calls reload, which writes
        // to them.
        SyncListenerRegistry.getInstance().register(reloadOnReady);
        SyncListenerRegistry.getInstance().register(reloadOnMessage);
        SyncListenerRegistry.getInstance().register(reloadOnCount);
    }

    /**
     * Each callback is kept as one field instance so the exact same reference can be unregistered;
     * a new lambda would not match.
     */
    private final ReadyCallback reloadOnReady = this::reload;
    private final MessageCallback reloadOnMessage = msg -> reload();
    private final CountCallback reloadOnCount = count -> reload();

    @Override
    public void onDestroyView() {
        // Removes the three instances registered in onViewCreated before the base teardown runs.
        SyncListenerRegistry.getInstance().unregister(reloadOnReady);
        SyncListenerRegistry.getInstance().unregister(reloadOnMessage);
        SyncListenerRegistry.getInstance().unregister(reloadOnCount);
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.f_activity_steps;
    }
}
