/*
 * Configures an MPAndroidChart BarChart into a fixed, non-interactive bar display and fills it
 * with one bar per time slot: 24 hours, 7 days, 30 days or 12 months. Each public draw method
 * picks a slot count, a bar color and a bar width, then hands draw a callback that installs the x
 * and y axis formatters before any entries are built. draw reuses the chart's first data set when
 * one exists, otherwise it builds a new BarData, and then animates the bars upward. The formatter
 * inner classes register themselves on their axis in their constructors, so creating one is enough
 * for it to take effect.
 */
package com.cyrato.braletia.kit;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.format.DateFormat;
import android.util.SparseArray;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.cyrato.braletia.R;
import com.cyrato.braletia.model.act.IBarData;
import com.cyrato.braletia.model.act.IBarY;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 运动数据表格帮助类
 */

public class BarChartHelper {
    //region ********* records count *********
    /** 显示小时数据的数量*/
    public static final int SHOW_HOUR_DATA_COUNT = 24;
    /** 显示天数据的数量*/
    public static final int SHOW_WEEK_DATA_COUNT = 7;
    /** 显示月内天数据的数量*/
    public static final int SHOW_MONTH_DATA_COUNT = 30;
    /** 显示月数据的数量*/
    public static final int SHOW_YEAR_DATA_COUNT = 12;
    //endregion

    //region ********* utilities *********
    private final static int ANIM_TIME = 4000;
    /**
     * Sleep values are plotted in seconds, so a 10 hour ceiling becomes an axis maximum of 36000.
     */
    private final static int SECOND_PER_HOUR = 3600;
    /**
     * Zero-padded two digit label, so hour 7 becomes "07".
     */
    private final static String TWO_DIGITAL_FORMAT = "%1$02d";
    private final static String HOUR_FORMAT = "%1$dh";
    private final static String THOUSAND_FORMAT = "%1$dk";
    private final static String MONTH_FORMAT = "MM-yy";
    private final static String DAY_MONTH_FORMAT = "MM-dd";

    /**
     * Used only for resource lookups (colors) in the constructor and the draw methods.
     */
    private Activity mAct;
    /**
     * Configured once in the constructor; every draw call then replaces or updates its data.
     */
    private BarChart _chart;
    //endregion

    public static BarChartHelper create(Activity act, BarChart chart) {
        return new BarChartHelper(act, chart);
    }

    /**
     * Applies fixed settings once: white text, and no description, legend, taps, drag, scaling,
     * highlights, borders or grid. Both y-axis lines and labels start hidden; a y formatter turns
     * the left labels back on. The x labels are drawn at the bottom.
     */
    private BarChartHelper(Activity act, BarChart chart) {

        mAct = act;
        _chart = chart;

        int textColor = mAct.getResources().getColor(R.color.white);

        // region ********* chart setting *********
        // basic
        _chart.setNoDataTextColor(textColor);
        // description
        _chart.getDescription().setEnabled(false);
        // legend
        _chart.getLegend().setEnabled(false);
        // interaction
        _chart.setHighlightPerTapEnabled(false);
        _chart.setClickable(false);
        _chart.setDragEnabled(false);
        _chart.setScaleEnabled(false);

        // MPAndroidChart
        // with bar shadow?
        _chart.setDrawBarShadow(false);
        // with marker?
        _chart.setDrawMarkers(false);
        // with bar labels?
        _chart.setDrawValueAboveBar(false);
        _chart.setHighlightFullBarEnabled(false);
        // with chart border?
        _chart.setDrawBorders(false);
        // with grid?
        _chart.setDrawGridBackground(false);

        // region ********* axis *********
        YAxis leftY = _chart.getAxisLeft();
        YAxis rightY = _chart.getAxisRight();

        // with line along axis
        leftY.setDrawAxisLine(false);
        rightY.setDrawAxisLine(false);

        // with grid lines
        leftY.setDrawGridLines(false);
        rightY.setDrawGridLines(false);
        // with labels?
        leftY.setDrawLabels(false);
        rightY.setDrawLabels(false);
        // with zero line?
        leftY.setDrawZeroLine(false);

        // relative padding?
        leftY.setSpaceTop(0);
        // With no extra space above or below, the minimum and maximum set later by the formatters
        // or the hour callback are the exact bar range.
        leftY.setSpaceBottom(0);
        rightY.setSpaceTop(0);
        rightY.setSpaceBottom(0);
        // text/label color
        leftY.setTextColor(textColor);
        rightY.setTextColor(textColor);
        // endregion

        XAxis xAxis = _chart.getXAxis();
        // with line along axis
        xAxis.setDrawAxisLine(false);
        // with grid lines
        xAxis.setDrawGridLines(false);
        // with labels?
        xAxis.setDrawLabels(true);
        // text/label color
        xAxis.setTextColor(textColor);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularityEnabled(false);

        // endregion
    }

    /**
     * Pads to all 24 hours, so hours with no record still get a slot. Each hour starts as a fresh
     * instance of cls, which needs an accessible no-argument constructor. On a reflection failure
     * the loop stops, and the remaining hours stay absent from the map.
     */
    public <T extends IBarData> void drawHoursData(List<T> data, Class<T> cls) {

        if (data == null) {
            _chart.setData(null);
            return;
        }

        // Keyed by hour index 0 to 23.
        SparseArray<IBarData> totalData = new SparseArray<>();

        // init
        for (int i = 0; i < SHOW_HOUR_DATA_COUNT; i++) {
            try {
                totalData.append(i, (IBarData)Class.forName(cls.getName()).newInstance());
            } catch (InstantiationException e) {
                e.printStackTrace();
                break;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                break;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                break;
            }
        }
        for (int i = 0; i < data.size(); i++) {
            // date() is cast to int and used directly as the hour key. A later record with the
            // same hour replaces an earlier one.
            totalData.put((int)data.get(i).date(), data.get(i));
        }
        List<IBarData> barData = new ArrayList<>();
        for (int i = 0; i < SHOW_HOUR_DATA_COUNT; i++) {
            // A key that is absent yields null, which draw plots as 0.
            barData.add(totalData.get(i));
        }

        draw(barData, SHOW_HOUR_DATA_COUNT, mAct.getResources().getColor(R.color.activity_chart), 1f,
                () -> {
                    // init x/y axis
                    new HourXAxisValueFormat(_chart.getXAxis());
                    // The maximum comes from the caller's records only, not from the padded list,
                    // so the tallest bar reaches the top; for values 3, 8 and 5 the axis runs from
                    // 0 to 8. An empty list leaves the maximum at 0.
                    float maxY = 0;
                    for (IBarY d : (List<IBarY>)data) {
                        float y = d.getY();
                        if (y > maxY) {
                            maxY = y;
                        }
                    }
                    _chart.getAxisLeft().setAxisMaximum(maxY);
                    _chart.getAxisLeft().setAxisMinimum(0);
                });
    }

    public <T extends IBarY> void drawWeekStepData(List<T> data, long time) {
        draw(data, SHOW_WEEK_DATA_COUNT, mAct.getResources().getColor(R.color.step_hint), .9f, () -> {
            // init x/y axis
            new WeekXAxisValueFormat(_chart.getXAxis(), time);
            // Step axis from 0 to 20000, labeled in thousands.
            new ThousandYAxisValueFormat(_chart.getAxisLeft(), 20000);
        });
    }

    public <T extends IBarY> void drawMonthStepData(List<T> data, long time) {
        draw(data, SHOW_MONTH_DATA_COUNT, mAct.getResources().getColor(R.color.step_hint), .9f, () -> {
            // init x/y axis
            XAxis xAxis = _chart.getXAxis();
            new MonthXAxisValueFormat(xAxis, time);
            new ThousandYAxisValueFormat(_chart.getAxisLeft(), 20000);
        });
    }

    public <T extends IBarY> void drawYearStepData(List<T> data, long time) {
        draw(data, SHOW_YEAR_DATA_COUNT, mAct.getResources().getColor(R.color.step_hint), .9f, () -> {
            // init x/y axis
            new YearXAxisValueFormat(_chart.getXAxis(), time);
            // A year of monthly step totals gets a ten times higher ceiling, 200000.
            new ThousandYAxisValueFormat(_chart.getAxisLeft(), 200000);
        });
    }

    public <T extends IBarY> void drawWeekSleepData(List<T> data, long time) {
        draw(data, SHOW_WEEK_DATA_COUNT, mAct.getResources().getColor(R.color.sleep_hint), .9f, () -> {
            // init x/y axis
            new WeekXAxisValueFormat(_chart.getXAxis(), time);
            // Sleep axis from 0 to 10 hours, with values in seconds.
            new HourYAxisValueFormat(_chart.getAxisLeft(), 10);
        });
    }

    public <T extends IBarY> void drawMonthSleepData(List<T> data, long time) {
        draw(data, SHOW_MONTH_DATA_COUNT, mAct.getResources().getColor(R.color.sleep_hint), .9f, () -> {
            // init x/y axis
            XAxis xAxis = _chart.getXAxis();
            new MonthXAxisValueFormat(xAxis, time);
            new HourYAxisValueFormat(_chart.getAxisLeft(), 10);
        });
    }

    public <T extends IBarY> void drawYearSleepData(List<T> data, long time) {
        draw(data, SHOW_YEAR_DATA_COUNT, mAct.getResources().getColor(R.color.sleep_hint), .9f, () -> {
            // init x/y axis
            new YearXAxisValueFormat(_chart.getXAxis(), time);
            // Monthly sleep totals use a 100 hour ceiling.
            new HourYAxisValueFormat(_chart.getAxisLeft(), 100);
        });
    }

    // TODO: 目前假定每天数据一条，次序上一个位置代表一天
    private <T extends IBarY> void draw(List<T> data, int count, int color, float barWidth, @NonNull Callback cb) {
        if (data == null) {
            _chart.setData(null);
            return;
        }

        cb.onInit();

        List<BarEntry> entries = new ArrayList<>();
        // For example, 10 records with count 7 give 7 bars, and 3 records give 3.
        int rcdCount = Math.min(count, data.size());
        for (int i = 0; i < rcdCount; i++) {
            // Y is truncated to an int before plotting. A null record is plotted as 0.
            T d = data.get(i);
            entries.add(new BarEntry(i, d == null ? 0 : (int)d.getY()));
        }

        // On the reuse path only the values are replaced. The color and bar width from the first
        // draw on this chart are kept, so a later call with another color leaves the bars
        // unchanged in color.
        if (_chart.getData() != null && _chart.getData().getDataSetCount() > 0) {
            BarDataSet dataSet = (BarDataSet)_chart.getData().getDataSetByIndex(0);
            dataSet.setValues(entries);
            _chart.getData().notifyDataChanged();
            _chart.notifyDataSetChanged();
        } else {
            // An empty label is enough because the legend is disabled.
            BarDataSet dataSet = new BarDataSet(entries, "");
            dataSet.setColor(color);

            BarData barData = new BarData();
            barData.addDataSet(dataSet);
            barData.setBarWidth(barWidth);
            barData.setDrawValues(false);

            _chart.setData(barData);
        }
        // The 4000 ms bounce animation runs on every call, on the reuse path too.
        _chart.animateY(ANIM_TIME, Easing.EasingOption.EaseOutBounce);
    }

    /**
     * Run by draw before the entries are built, to set up both axes for the chosen view.
     */
    interface Callback {
        void onInit();
    }

    //region ********* inner class *********
    private class HourXAxisValueFormat extends AxisValueFormatBase {

        /**
         * Labels "00" to "23", one per hour slot.
         */
        HourXAxisValueFormat(XAxis xAxis) {
            super(xAxis, SHOW_HOUR_DATA_COUNT);
            xValues = new String[SHOW_HOUR_DATA_COUNT];
            for (int i = 0; i < SHOW_HOUR_DATA_COUNT; i++) {
                xValues[i] = String.format(Locale.CHINA, TWO_DIGITAL_FORMAT, i);
            }
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            int index = (int)value;
            // Only even hours are labeled: 0 gives "00" and 1 gives "".
            return index % 2 == 0 ? xValues[index] : "";
        }
    }

    private class WeekXAxisValueFormat extends AxisValueFormatBase {

        /**
         * Builds the labels backward from time: the last slot is time's own day and slot 0 is six
         * days earlier, each as "MM-dd". For a time on 03-10, the slots read 03-04 through 03-10.
         * Inherited formatting blanks any index of 7 or more.
         */
        WeekXAxisValueFormat(XAxis xAxis, long time) {
            super(xAxis, SHOW_WEEK_DATA_COUNT);

            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(time);
            xValues = new String[SHOW_WEEK_DATA_COUNT];
            for (int i = 0; i < SHOW_WEEK_DATA_COUNT; i++) {
                xValues[SHOW_WEEK_DATA_COUNT - i - 1] = DateFormat.format(DAY_MONTH_FORMAT, cal.getTime()).toString();
                cal.add(Calendar.DAY_OF_MONTH, -1);
            }
            // Seven short labels fit flat, unlike the rotated 30 day and 12 month views.
            xAxis.setLabelRotationAngle(0f);
        }
    }

    private class MonthXAxisValueFormat extends AxisValueFormatBase {

        /**
         * Same backward fill as the week view, over 30 days ending on time's day.
         */
        MonthXAxisValueFormat(XAxis xAxis, long time) {
            super(xAxis, SHOW_MONTH_DATA_COUNT);

            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(time);
            xValues = new String[SHOW_MONTH_DATA_COUNT];
            for (int i = 0; i < SHOW_MONTH_DATA_COUNT; i++) {
                xValues[SHOW_MONTH_DATA_COUNT - i - 1] = DateFormat.format(DAY_MONTH_FORMAT, cal.getTime()).toString();
                cal.add(Calendar.DAY_OF_MONTH, -1);
            }
            xAxis.setLabelRotationAngle(30f);
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            int index = (int)value;
            // Only every third day is labeled, at indexes 0, 3, …, 27, so the 30 rotated dates do
            // not crowd.
            return index % 3 == 0 ? xValues[index] : "";
        }
    }

    private class YearXAxisValueFormat extends AxisValueFormatBase {

        /**
         * Fills 12 slots backward by month as "MM-yy", with the last slot being time's own month.
         */
        YearXAxisValueFormat(XAxis xAxis, long time) {
            super(xAxis, SHOW_YEAR_DATA_COUNT);

            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(time);
            xValues = new String[SHOW_YEAR_DATA_COUNT];
            for (int i = 0; i < SHOW_YEAR_DATA_COUNT; i++) {
                xValues[SHOW_YEAR_DATA_COUNT - i - 1] = DateFormat.format(MONTH_FORMAT, cal.getTime()).toString();
                cal.add(Calendar.MONTH, -1);
            }
            xAxis.setLabelRotationAngle(30f);
        }
    }

    private class HourYAxisValueFormat implements IAxisValueFormatter {
        int count = 11;
        String[] yAxis = new String[count];

        /**
         * Shows 11 left labels spaced evenly from 0 to maxHour hours, with the axis itself in
         * seconds.
         */
        HourYAxisValueFormat(YAxis leftAxis, int maxHour) {
            for (int i = 0; i < count; i++) {
                yAxis[i] = String.format(Locale.CHINA, HOUR_FORMAT, i);
            }
            leftAxis.setDrawLabels(true);
            leftAxis.setLabelCount(count);
            leftAxis.setValueFormatter(this);
            leftAxis.setAxisMinimum(0);
            leftAxis.setAxisMaximum(maxHour * SECOND_PER_HOUR);
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // Rounds seconds to the nearest hour: 5400 gives 1.5 + 0.5, so "2h". The zero label is
            // left blank.
            int index = (int)(value / SECOND_PER_HOUR + .5f);
            return index == 0 ? "" : String.format(Locale.CHINA, HOUR_FORMAT, index);
        }
    }

    private class ThousandYAxisValueFormat implements IAxisValueFormatter {
        int count = 11;
        String[] yAxis = new String[count];

        /**
         * Shows 11 labels from 0 to maxStep; with 20000, they fall every 2000 steps.
         */
        ThousandYAxisValueFormat(YAxis leftAxis, int maxStep) {
            for (int i = 0; i < count; i++) {
                yAxis[i] = String.format(Locale.CHINA, THOUSAND_FORMAT, i * 2);
            }
            leftAxis.setDrawLabels(true);
            leftAxis.setLabelCount(count);
            leftAxis.setValueFormatter(this);
            leftAxis.setAxisMinimum(0);
            leftAxis.setAxisMaximum(maxStep);
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // Rounds to the nearest thousand: 2000 gives "2k", and 1499 gives 1.999, so "1k". Zero
            // is left blank.
            int index = (int)(value / 1000 + .5f);
            return index == 0 ? "" : String.format(Locale.CHINA, THOUSAND_FORMAT, index);
        }
    }

    private class AxisValueFormatBase implements IAxisValueFormatter {
        XAxis mXAxis;
        String[] xValues;
        int labelCount;

        /**
         * Registers this object as the x formatter and sets the label count to the slot count.
         * Subclasses fill xValues after super returns, with at least labelCount entries.
         */
        AxisValueFormatBase(XAxis xAxis, int labelCount) {
            mXAxis = xAxis;
            mXAxis.setValueFormatter(this);
            this.labelCount = labelCount;
            mXAxis.setLabelCount(labelCount);
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            int index = (int)value;
            // Indexes at or past labelCount get an empty label.
            return index < labelCount ? xValues[index] : "";
        }
    }
    //endregion
}
