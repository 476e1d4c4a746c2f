/*
 * Sleep history page inside AActivityDetails. A week, month or year switcher picks which data set
 * the host supplies. Each choice fills the total and average texts and redraws the bar chart
 * through StepSleepChartController, using the host's dateMillis. sleepTime values are summed and
 * divided by 3600 to show hours with one decimal, and the average divides by the count passed for
 * each range.
 */
package com.cyrato.braletia.bizz.activity;

import android.annotation.SuppressLint;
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
import com.cyrato.braletia.model.act.Sleep;
import com.yw.itouchs.R;

import app.components.FBase;

import java.util.List;

public class FSleepHistory extends FBase {
    /**
     * Host cast in onViewCreated; its getWeekData, getMonthData, getYearData and dateMillis feed
     * every range.
     */
    private AActivityDetails activity;
    private StepSleepChartController chartHelper;

    @BindView(R.id._tv_sleepTotalHours) TextView _tv_sleepTotalHours;
    @BindView(R.id._tv_sleepAveDaily) TextView _tv_sleepAveDaily;
    @BindView(R.id._char_sleepHistory) BarChart _char_sleepHistory;
    /**
     * One decimal with half-up rounding: 7.25 formats as "7.3".
     */
    private final String format = "%1$.1f";

    public static FSleepHistory newInstance() {
        Bundle b = new Bundle();
        FSleepHistory f = new FSleepHistory();
        f.setArguments(b);
        return f;
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        activity = (AActivityDetails) getActivity();

        // The no-data text is set before the chart controller takes over the chart.
        _char_sleepHistory.setNoDataText(formatString(R.string.SW_no_sleep_chart_data));
        chartHelper = StepSleepChartController.create(getActivity(), _char_sleepHistory);

        LhHistoryCheckSwitcher lhDateSwitcher = new LhHistoryCheckSwitcher(v);
        // Week range: up to 7 entries of data and a divisor of 7.
        lhDateSwitcher.setWeekListener(view -> {
            List<Sleep> sleepsByWeek = activity.getWeekData(Sleep.class);
            FSleepHistory.this.showSleepStats(sleepsByWeek, 7);
            chartHelper.showSleepLast7Days(sleepsByWeek, FSleepHistory.this.activity.dateMillis);
        });

        lhDateSwitcher.setMonthListener(view -> {
            List<Sleep> sleepsByMonth = activity.getMonthData(Sleep.class);
            FSleepHistory.this.showSleepStats(sleepsByMonth, 30);
            chartHelper.showSleepLast30Days(sleepsByMonth, FSleepHistory.this.activity.dateMillis);
        });

        // Year range: the divisor is 12, and the chart shows the last 12 months.
        lhDateSwitcher.setYearListener(view -> {
            List<Sleep> sleepsByYear = activity.getYearData(Sleep.class);
            FSleepHistory.this.showSleepStats(sleepsByYear, 12);
            chartHelper.showSleepLast12Months(sleepsByYear, FSleepHistory.this.activity.dateMillis);
        });

        // Runs after all three listeners are set, to open on the week range.
        lhDateSwitcher.selectDefaultWeek();
    }

    /**
     * The sum is a long; an empty list gives 0, and a null list throws NullPointerException in the
     * loop.
     */
    public long sumSleepTime(List<Sleep> sleepList) {
        long sleepTime = 0L;
        for (Sleep sleep : sleepList) {
            sleepTime += sleep.sleepTime();
        }
        return sleepTime;
    }

    @SuppressLint("DefaultLocale")
    public void showSleepStats(List<Sleep> sleepList, int days) {
        // For null or empty input both texts show 0.0 and no division happens.
        if (sleepList == null || sleepList.isEmpty()) {
            SummaryTextFormatter.setActivityNote(_tv_sleepTotalHours, formatString(R.string.SW_total_hours), String.format(format, 0F));
            SummaryTextFormatter.setActivityNote(_tv_sleepAveDaily, formatString(R.string.SW_ave_monthly), String.format(format, 0F));
            return;
        }

        long sleepTotalTime = sumSleepTime(sleepList);
        // Example: three entries of 25200 each sum to 75600, which is 21.0 hours, and 21.0 / 7 is
        // 3.0 per day.
        float sleepTotalHours = sleepTotalTime / 3600F;
        float sleepAveDaily = sleepTotalHours / days;
        SummaryTextFormatter.setActivityNote(_tv_sleepTotalHours, formatString(R.string.SW_total_hours), String.format(format, sleepTotalHours));
        SummaryTextFormatter.setActivityNote(_tv_sleepAveDaily, formatString(R.string.SW_ave_monthly), String.format(format, sleepAveDaily));
    }

    @Override
    public int getLayoutId() {
        return R.layout.f_act_sleep_history;
    }
}
