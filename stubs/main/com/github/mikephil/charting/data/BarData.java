package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's BarData (not served on Maven Central): the data sets of a bar
 * chart, the bar width as a share of one x step, and the value range over all sets, which
 * notifyDataChanged recomputes after the sets' values were replaced.
 */
public class BarData {
    private final List<DataSet<BarEntry>> dataSets = new ArrayList<>();
    private float barWidth = 0.85f;
    private boolean drawValues = true;
    private float yMin;
    private float yMax;
    private float xMax = -1f;

    public void addDataSet(DataSet<BarEntry> set) {
        dataSets.add(set);
        notifyDataChanged();
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public DataSet<BarEntry> getDataSetByIndex(int index) {
        return index < 0 || index >= dataSets.size() ? null : dataSets.get(index);
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public float getBarWidth() {
        return barWidth;
    }

    /**
     * Whether each bar's value is written on it.
     */
    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void notifyDataChanged() {
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        xMax = -1f;
        for (DataSet<BarEntry> set : dataSets) {
            for (BarEntry e : set.getValues()) {
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
                xMax = Math.max(xMax, e.getX());
            }
        }
        if (xMax < 0) {
            yMin = 0;
            yMax = 0;
        }
    }

    public float getYMin() {
        return yMin;
    }

    public float getYMax() {
        return yMax;
    }

    /**
     * The highest x of any entry, or -1 when there is no entry.
     */
    public float getXMax() {
        return xMax;
    }
}
