package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's YAxis (not served on Maven Central): the value axis. Without a
 * fixed range it runs from the data's lowest to its highest value, widened by spaceBottom and
 * spaceTop percent of that range.
 */
public class YAxis extends AxisBase {
    boolean drawZeroLine;
    float spaceTop = 10f;
    float spaceBottom = 10f;

    public void setDrawZeroLine(boolean enabled) {
        drawZeroLine = enabled;
    }

    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    public void setSpaceBottom(float percent) {
        spaceBottom = percent;
    }

    /**
     * The lower end of the axis for data running from dataMin to dataMax.
     */
    public float getAxisMinimum(float dataMin, float dataMax) {
        if (axisMinimum != null) {
            return axisMinimum;
        }
        float low = Math.min(0f, dataMin);
        return low - (dataMax - low) * spaceBottom / 100f;
    }

    /**
     * The upper end of the axis for data running from dataMin to dataMax.
     */
    public float getAxisMaximum(float dataMin, float dataMax) {
        if (axisMaximum != null) {
            return axisMaximum;
        }
        float low = getAxisMinimum(dataMin, dataMax);
        float high = dataMax + (dataMax - low) * spaceTop / 100f;
        return high > low ? high : low + 1f;
    }

    public boolean isDrawZeroLineEnabled() {
        return drawZeroLine;
    }
}
