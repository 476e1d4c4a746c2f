/*
 * Step history page inside AActivityDetails, driven by a week, month or year switcher. Each choice
 * fetches Step records from the host, shows the total and an integer average per day, and redraws
 * the bar chart through StepSleepChartController. The divisor is 7, 30 or 365 depending on the
 * range. The default week selection runs after the listeners are set.
 */
package com.cyrato.braletia.bizz.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.BarChart;
import com.cyrato.braletia.kit.LhHistoryCheckSwitcher;
import com.cyrato.braletia.kit.StepSleepChartController;
import com.cyrato.braletia.kit.SummaryTextFormatter;
import com.cyrato.braletia.model.act.Step;
import com.yw.itouchs.R;

import app.components.FBase;

import java.util.List;

public class FStepsHistory extends FBase {
    private AActivityDetails activity;
    private StepSleepChartController chartHelper;

    @BindView(R.id._tv_totalSteps) TextView _tv_totalSteps;
    @BindView(R.id._tv_stepsAveDaily) TextView _tv_stepsAveDaily;
    @BindView(R.id._char_stepsHistory) BarChart _char_stepsHistory;

    public static FStepsHistory newInstance() {
        // No arguments bundle is set, so getArguments() returns null for this fragment.
        return new FStepsHistory();
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // The host must be an AActivityDetails, or the cast throws.
        activity = (AActivityDetails) getActivity();

        _char_stepsHistory.setNoDataText(formatString(R.string.SW_no_steps_chart_data));
        chartHelper = StepSleepChartController.create(getActivity(), _char_stepsHistory);

        LhHistoryCheckSwitcher lhDateSwitcher = new LhHistoryCheckSwitcher(v);
        lhDateSwitcher.setWeekListener(view -> {
            List<Step> stepsByWeek = activity.getWeekData(Step.class);
            FStepsHistory.this.showStepStats(stepsByWeek, 7);
            chartHelper.showStepsLast7Days(stepsByWeek, FStepsHistory.this.activity.dateMillis);
        });

        lhDateSwitcher.setMonthListener(view -> {
            List<Step> stepsByMonth = activity.getMonthData(Step.class);
            FStepsHistory.this.showStepStats(stepsByMonth, 30);
            chartHelper.showStepsLast30Days(stepsByMonth, FStepsHistory.this.activity.dateMillis);
        });

        // Year data is averaged over 365 days, while the chart groups it into the last 12 months.
        lhDateSwitcher.setYearListener(view -> {
            List<Step> stepsByMonth = activity.getYearData(Step.class);
            FStepsHistory.this.showStepStats(stepsByMonth, 365);
            chartHelper.showStepsLast12Months(stepsByMonth, FStepsHistory.this.activity.dateMillis);
        });

        lhDateSwitcher.selectDefaultWeek();
    }

    /**
     * Summing into a long keeps large totals from overflowing int. An empty list gives 0; a null
     * list throws.
     */
    public long sumSteps(List<Step> stepList) {
        long steps = 0L;
        for (Step step : stepList) {
            steps += step.steps();
        }
        return steps;
    }

    public void showStepStats(List<Step> steps, int days) {
        // For null or empty input both texts show 0 and no division happens.
        if (steps == null || steps.isEmpty()) {
            SummaryTextFormatter.setActivityNote(_tv_totalSteps, formatString(R.string.SW_total_steps), String.valueOf(0));
            SummaryTextFormatter.setActivityNote(_tv_stepsAveDaily, formatString(R.string.SW_ave_daily), String.valueOf(0));
            return;
        }

        long totalSteps = sumSteps(steps);
        // Integer division truncates: 70000 over 30 days gives 2333, and 10 steps over 7 days
        // gives 1.
        long averageSteps = totalSteps / days;

        SummaryTextFormatter.setActivityNote(_tv_totalSteps, formatString(R.string.SW_total_steps), String.valueOf(totalSteps));
        SummaryTextFormatter.setActivityNote(_tv_stepsAveDaily, formatString(R.string.SW_ave_daily), String.valueOf(averageSteps));
    }

    @Override
    public int getLayoutId() {
        return R.layout.f_act_steps_history;
    }
}
