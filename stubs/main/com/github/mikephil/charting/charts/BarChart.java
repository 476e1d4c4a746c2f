package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.BounceInterpolator;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.DataSet;

/**
 * Stand-in for MPAndroidChart's BarChart (the chart library is not served on Maven Central): a
 * plain Canvas drawing of the bars of its BarData, with the x labels below and the left axis
 * labels beside them, or the no-data text when there is nothing to draw. It has no touch
 * interaction, highlights, markers, shadows, borders or grid background: the switches for those
 * are accepted and change nothing.
 */
public class BarChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private BarData data;
    private String noDataText = "";
    private final Paint noDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    /** Share of each bar's height drawn, 0..1, driven by animateY. */
    private float phaseY = 1f;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        noDataPaint.setTextAlign(Paint.Align.CENTER);
        noDataPaint.setTextSize(14 * density);
        noDataPaint.setColor(Color.BLACK);
        textPaint.setTextSize(10 * density);
        linePaint.setStrokeWidth(density);
    }

    //region accepted switches of features the stand-in does not have
    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDrawMarkers(boolean enabled) {
    }

    public void setDrawValueAboveBar(boolean enabled) {
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
    }

    public void setDrawBorders(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }
    //endregion

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public void setNoDataTextColor(int color) {
        noDataPaint.setColor(color);
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setData(BarData data) {
        this.data = data;
        if (data != null) {
            data.notifyDataChanged();
        }
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    /**
     * Grows the bars from the x axis to their height over the given time.
     */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        if (easing == Easing.EasingOption.EaseOutBounce) {
            animator.setInterpolator(new BounceInterpolator());
        }
        animator.addUpdateListener(a -> {
            phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getXMax() < 0) {
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, noDataPaint);
            return;
        }
        float textHeight = textPaint.getTextSize();
        float left = getPaddingLeft();
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
            left += textPaint.measureText("0000k") + textHeight / 2;
        }
        float right = getWidth() - getPaddingRight();
        float top = getPaddingTop() + textHeight / 2;
        float bottom = getHeight() - getPaddingBottom();
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            bottom -= textHeight * (xAxis.getLabelRotationAngle() == 0f ? 1.5f : 3f);
        }
        float yMin = axisLeft.getAxisMinimum(data.getYMin(), data.getYMax());
        float yMax = axisLeft.getAxisMaximum(data.getYMin(), data.getYMax());
        int slots = Math.max(xAxis.getLabelCount(), (int) data.getXMax() + 1);
        float slotWidth = (right - left) / slots;

        // left axis: labels and grid lines at evenly spaced values
        int yLabels = Math.max(2, axisLeft.getLabelCount());
        textPaint.setTextAlign(Paint.Align.RIGHT);
        textPaint.setColor(axisLeft.getTextColor());
        for (int k = 0; k < yLabels; k++) {
            float value = yMin + (yMax - yMin) * k / (yLabels - 1);
            float y = bottom - (bottom - top) * k / (yLabels - 1);
            if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
                canvas.drawText(axisLeft.getValueFormatter().getFormattedValue(value, axisLeft), left - textHeight / 2, y + textHeight / 3, textPaint);
            }
            if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
                linePaint.setColor(Color.LTGRAY);
                canvas.drawLine(left, y, right, y, linePaint);
            }
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            linePaint.setColor(axisLeft.getTextColor());
            canvas.drawLine(left, top, left, bottom, linePaint);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawZeroLineEnabled() && yMin < 0 && yMax > 0) {
            float zero = bottom - (bottom - top) * (0 - yMin) / (yMax - yMin);
            linePaint.setColor(axisLeft.getTextColor());
            canvas.drawLine(left, zero, right, zero, linePaint);
        }

        // bars, grown by phaseY from the lower end of the axis
        float from = Math.max(0f, yMin);
        float base = bottom - (bottom - top) * (from - yMin) / (yMax - yMin);
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int s = 0; s < data.getDataSetCount(); s++) {
            DataSet<BarEntry> set = data.getDataSetByIndex(s);
            barPaint.setColor(set.getColor());
            for (BarEntry e : set.getValues()) {
                float cx = left + (e.getX() + 0.5f) * slotWidth;
                float half = slotWidth * data.getBarWidth() / 2;
                float value = from + (Math.max(yMin, Math.min(yMax, e.getY())) - from) * phaseY;
                float y = bottom - (bottom - top) * (value - yMin) / (yMax - yMin);
                canvas.drawRect(cx - half, Math.min(y, base), cx + half, Math.max(y, base), barPaint);
                if (data.isDrawValuesEnabled()) {
                    textPaint.setColor(set.getColor());
                    canvas.drawText(String.valueOf(e.getY()), cx, Math.min(y, base) - textHeight / 3, textPaint);
                }
            }
        }

        // x axis: one label per bar position
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            linePaint.setColor(xAxis.getTextColor());
            canvas.drawLine(left, bottom, right, bottom, linePaint);
        }
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            linePaint.setColor(Color.LTGRAY);
            for (int i = 0; i <= slots; i++) {
                canvas.drawLine(left + i * slotWidth, top, left + i * slotWidth, bottom, linePaint);
            }
        }
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            textPaint.setColor(xAxis.getTextColor());
            float angle = xAxis.getLabelRotationAngle();
            textPaint.setTextAlign(angle == 0f ? Paint.Align.CENTER : Paint.Align.RIGHT);
            for (int i = 0; i < slots; i++) {
                float cx = left + (i + 0.5f) * slotWidth;
                float y = bottom + textHeight * 1.2f;
                canvas.save();
                canvas.rotate(-angle, cx, y);
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(i, xAxis), cx, y, textPaint);
                canvas.restore();
            }
        }
    }
}
