/*
 * Drives one bar chart showing step or sleep totals over the last 7 days, 30 days or 12 months.
 * The constructor strips the chart down to bare bars with white bottom labels. Each show method
 * passes applyChartData the values, the bar count, a color and a preparer lambda. The preparer
 * builds an x-axis date formatter and a y-axis formatter, whose constructors register themselves
 * on the axes, so creating them is enough. applyChartData then turns the first values into bars
 * and either updates the existing data set or builds a new one.
 */
package com.cyrato.braletia.kit;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.format.DateFormat;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.cyrato.braletia.model.act.YValue;
import com.yw.itouchs.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class StepSleepChartController {
    private Activity activity;

    private BarChart chart;

    private StepSleepChartController(Activity act, BarChart ctrl) {
        activity = act;

        chart = ctrl;

        // White is used for the no-data text and for all axis labels.
        int color = activity.getResources().getColor(R.color.white);

        chart.setNoDataTextColor(color);
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setHighlightPerTapEnabled(false);
        chart.setClickable(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDrawBarShadow(false);
        chart.setDrawMarkers(false);
        chart.setDrawValueAboveBar(false);//取消柱顶上的值
        chart.setHighlightFullBarEnabled(false);
        chart.setDrawBorders(false);
        chart.setDrawGridBackground(false);

        YAxis yAxisLeft, yAxisRight;
        yAxisLeft = chart.getAxisLeft();
        yAxisRight = chart.getAxisRight();
        yAxisLeft.setDrawAxisLine(false);
        yAxisRight.setDrawAxisLine(false);
        yAxisLeft.setDrawGridLines(false);
        yAxisRight.setDrawGridLines(false);
        yAxisLeft.setDrawLabels(false);
        yAxisRight.setDrawLabels(false);
        yAxisLeft.setDrawZeroLine(false);
        // No extra space is added above or below the plotted range on either y axis.
        yAxisLeft.setSpaceTop(0f);
        yAxisLeft.setSpaceBottom(0f);
        yAxisRight.setSpaceTop(0f);
        yAxisRight.setSpaceBottom(0f);
        yAxisLeft.setTextColor(color);
        yAxisRight.setTextColor(color);

        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // With granularity off the axis may place labels at fractional x values, and the
        // formatters cast those to int indexes.
        xAxis.setGranularityEnabled(false);
        xAxis.setTextColor(color);
    }

    public static StepSleepChartController create(Activity act, BarChart ctrl) {
        return new StepSleepChartController(act, ctrl);
    }

    private class Last30DaysAxisFormatter extends DateAxisFormatter {
        Last30DaysAxisFormatter(XAxis xAxis, long millis)
        {
            super(xAxis, 30);

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(millis);

            // Labels are filled from the end: the day of millis goes to index 29 and each earlier
            // slot is one day before, so index 0 is 29 days back.
            labels = new String[30];
            for (int i = 0; i < 30; i++)
            {
                int k = 30 - i - 1;
                labels[k] = DateFormat.format("MM-dd", calendar.getTime()).toString();

                calendar.add(Calendar.DATE, -1);
            }

            xAxis.setLabelRotationAngle(30f);
        }

        // only every third day gets a label
        @Override
        public String getFormattedValue(float v, AxisBase xAxis) {
            // Indexes 0, 3 and so on up to 27 show their MM-dd text; the others render empty.
            return (int)v % 3 == 0 ? labels[(int)v] : "";
        }
    }

    public <T extends YValue> void showStepsLast30Days(List<T> steps, final long millis) {
        applyChartData(steps, 30, activity.getResources().getColor(R.color.step_hint), 0.9f, () -> {
            XAxis xAxis = chart.getXAxis();
            new Last30DaysAxisFormatter(xAxis, millis);

            // The daily step axis runs from 0 to 20000 with 11 requested labels.
            new ThousandsAxisFormatter(chart.getAxisLeft(), 20000);
        });
    }

    private class Last12MonthsAxisFormatter extends DateAxisFormatter {
        Last12MonthsAxisFormatter(XAxis xAxis, long millis) {
            super(xAxis, 12);

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(millis);

            labels = new String[12];
            for (int i = 0; i < 12; i++) {
                // Same backward fill as the daily formatters but by month: index 11 is the month
                // of millis and index 0 is eleven months earlier, labelled MM-yy.
                int k = 12 - i - 1;
                labels[k] = DateFormat.format("MM-yy", calendar.getTime()).toString();

                calendar.add(Calendar.MONTH, -1);
            }

            xAxis.setLabelRotationAngle(30f);
        }
    }

    public <T extends YValue> void showStepsLast12Months(List<T> steps, final long millis) {
        applyChartData(steps, 12, activity.getResources().getColor(R.color.step_hint), 0.9f, () -> {
            XAxis xAxis = chart.getXAxis();
            new Last12MonthsAxisFormatter(xAxis, millis);

            // left
            new ThousandsAxisFormatter(chart.getAxisLeft(), 200000);
        });
    }

    private class Last7DaysAxisFormatter extends DateAxisFormatter {
        Last7DaysAxisFormatter(XAxis xAxis, long millis) {
            super(xAxis, 7);

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(millis);

            labels = new String[7];
            for (int i = 0; i < 7; i++) {
                int k = 7 - i - 1;
                labels[k] = DateFormat.format("MM-dd", calendar.getTime()).toString();

                calendar.add(Calendar.DATE, -1);
            }

            // Seven labels fit without rotation, unlike the 30-day and 12-month axes.
            xAxis.setLabelRotationAngle(0f);
        }
    }

    /**
     * Y-axis formatter for sleep; hourMax sets the ceiling at hourMax times 3600.
     */
    private class HourAxisFormatter implements IAxisValueFormatter {
        private String[] labels;
        private int labelCount;

        HourAxisFormatter(YAxis yAxisLeft, int hourMax) {
            labelCount = 11;

            labels = new String[labelCount];
            for (int i = 0; i < labelCount; i++)
                labels[i] = String.format(Locale.CHINA, "%1$dh", i);

            yAxisLeft.setDrawLabels(true);
            yAxisLeft.setLabelCount(labelCount);
            yAxisLeft.setValueFormatter(this);
            yAxisLeft.setAxisMinimum(0f);
            yAxisLeft.setAxisMaximum((float) (hourMax * 3600));
        }

        // values are seconds
        @Override
        public String getFormattedValue(float v, AxisBase axis) {
            // Rounds to the nearest hour: 5400 seconds gives 1.5 plus 0.5, so "2h". 1500 seconds
            // gives 0 and an empty label, so the bottom of the axis stays unlabelled.
            int hour = (int) (v / 3600f + 0.5f);
            return hour == 0 ? "" : String.format(Locale.CHINA, "%1$dh", hour);
        }
    }

    private class ThousandsAxisFormatter implements IAxisValueFormatter {
        private String[] labels;
        private int labelCount;

        /**
         * Y-axis formatter for steps: fixes the axis at 0 to stepMax, requests 11 labels and shows
         * values in rounded thousands.
         */
        ThousandsAxisFormatter(YAxis yAxisLeft, int stepMax) {
            labelCount = 11;

            labels = new String[labelCount];
            for (int i = 0; i < labelCount; i++)
                labels[i] = String.format(Locale.CHINA, "%1$dk", i * 2);

            yAxisLeft.setDrawLabels(true);
            yAxisLeft.setLabelCount(labelCount);
            yAxisLeft.setValueFormatter(this);
            yAxisLeft.setAxisMinimum(0f);
            yAxisLeft.setAxisMaximum((float) stepMax);
        }

        @Override
        public String getFormattedValue(float v, AxisBase axis) {
            // Rounds to the nearest thousand: 2400 gives 2k, 2600 gives 3k, and anything under 500
            // gives an empty label.
            int thousands = (int) (v / 1000f + 0.5f);
            return thousands == 0 ? "" : String.format(Locale.CHINA, "%1$dk", thousands);
        }
    }

    private class DateAxisFormatter implements IAxisValueFormatter {
        String[] labels;
        XAxis xAxis;
        private int labelCount;

        /**
         * Base for the x-axis date formatters. It registers itself and the label count on the
         * axis, and subclasses fill labels after this constructor returns.
         */
        DateAxisFormatter(XAxis xa, int l) {
            xAxis = xa;
            xa.setValueFormatter(this);

            labelCount = l;
            xa.setLabelCount(labelCount);
        }

        @Override
        public String getFormattedValue(float v, AxisBase xAxis) {
            // Positions at or past labelCount render empty.
            int i = (int)v;
            return i < labelCount ? labels[i] : "";
        }
    }

    public <T extends YValue> void showSleepLast7Days(List<T> sleeps, final long millis) {
        applyChartData(sleeps, 7, activity.getResources().getColor(R.color.sleep_hint), 0.9f, () -> {
            new Last7DaysAxisFormatter(chart.getXAxis(), millis);

            new HourAxisFormatter(chart.getAxisLeft(), 10);
        });
    }

    public <T extends YValue> void showStepsLast7Days(List<T> steps, final long millis) {
        applyChartData(steps, 7, activity.getResources().getColor(R.color.step_hint), 0.9f, () -> {
            new Last7DaysAxisFormatter(chart.getXAxis(), millis);

            new ThousandsAxisFormatter(chart.getAxisLeft(), 20000);
        });
    }

    public <T extends YValue> void showSleepLast12Months(List<T> sleeps, final long millis) {
        applyChartData(sleeps, 12, activity.getResources().getColor(R.color.sleep_hint), 0.9f, () -> {
            new Last12MonthsAxisFormatter(chart.getXAxis(), millis);

            // Monthly sleep uses a 100-hour ceiling; the daily views use 10 hours.
            new HourAxisFormatter(chart.getAxisLeft(), 100);
        });
    }

    public <T extends YValue> void showSleepLast30Days(List<T> sleeps, final long millis) {
        applyChartData(sleeps, 30, activity.getResources().getColor(R.color.sleep_hint), 0.9f, () -> {
            XAxis xAxis = chart.getXAxis();
            new Last30DaysAxisFormatter(xAxis, millis);

            new HourAxisFormatter(chart.getAxisLeft(), 10);
        });
    }


    /**
     * Callback that sets up the axis formatters and ranges for a view before its bars are built.
     */
    private interface ChartPreparer {
        void prepare();
    }

    private <T extends YValue> void applyChartData(List<T> datas, int itemCnt, int barColor, float barWidth, @NonNull ChartPreparer f) {
        // A null list clears the chart data and skips the preparer, so the axes keep the
        // formatters they already had.
        if (datas == null)
        {
            chart.setData(null);
            return;
        }

        f.prepare();

        List<BarEntry> values = new ArrayList<>();

        // Only the first itemCnt values become bars, at x = 0, 1, 2 and so on. With 5 values in a
        // 7-day view, slots 5 and 6 stay empty. Y values are truncated to whole numbers.
        final int l = Math.min(itemCnt, datas.size());
        for (int i = 0; i < l; i++)
            values.add(new BarEntry(i, (int)datas.get(i).getY()));

        // With an existing data set only the entries are replaced. barColor and barWidth therefore
        // apply only when the chart has no data yet, as on the first call or after a null list.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0)
        {
            BarDataSet set1 = (BarDataSet)chart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        }
        else
        {
            BarDataSet set1 = new BarDataSet(values, "");
            set1.setColor(barColor);

            BarData barData = new BarData();
            barData.addDataSet(set1);
            barData.setBarWidth(barWidth);
            barData.setDrawValues(false);
            chart.setData(barData);
        }

        // Each call replays a 4-second bouncing rise of the bars.
        chart.animateY(4000, Easing.EasingOption.EaseOutBounce);
    }
}
