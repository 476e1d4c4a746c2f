package com.cyrato.braletia.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;

import com.cyrato.braletia.model.act.YValue;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarDataSet;
import com.yw.itouchs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StepSleepChartControllerTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final BarChart chart = new BarChart(activity);
    private final StepSleepChartController controller = StepSleepChartController.create(activity, chart);
    private final long march10 = new GregorianCalendar(2024, 2, 10).getTimeInMillis();

    private static List<YValue> values(float... ys) {
        List<YValue> list = new ArrayList<>();
        for (float y : ys) {
            list.add(new YValue() {
                @Override public float getY() { return y; }
                @Override public void setY(float v) { }
            });
        }
        return list;
    }

    private static String label(AxisBase axis, float value) {
        return axis.getValueFormatter().getFormattedValue(value, axis);
    }

    @Test
    public void weekOfStepsBecomesOneBarPerDayUnderItsDate() {
        controller.showStepsLast7Days(values(1200.7f, 0f, 8000f), march10);

        BarDataSet bars = (BarDataSet) chart.getData().getDataSetByIndex(0);
        assertEquals(3, bars.getValues().size());
        assertEquals(1200f, bars.getValues().get(0).getY(), 0f);
        assertEquals(2f, bars.getValues().get(2).getX(), 0f);
        assertEquals(8000f, bars.getValues().get(2).getY(), 0f);
        assertEquals(activity.getResources().getColor(R.color.step_hint), bars.getColor());

        assertEquals("03-04", label(chart.getXAxis(), 0));
        assertEquals("03-10", label(chart.getXAxis(), 6));
        assertEquals("", label(chart.getXAxis(), 7));
        assertEquals("2k", label(chart.getAxisLeft(), 1500));
        assertEquals("", label(chart.getAxisLeft(), 400));
    }

    @Test
    public void newSleepDataReplacesTheBarsAndNoDataClearsTheChart() {
        controller.showSleepLast30Days(values(3600f, 7200f), march10);
        BarDataSet bars = (BarDataSet) chart.getData().getDataSetByIndex(0);

        controller.showSleepLast30Days(values(5400f), march10);
        assertSame(bars, chart.getData().getDataSetByIndex(0));
        assertEquals(1, bars.getValues().size());
        assertEquals("2h", label(chart.getAxisLeft(), 5400));
        assertEquals("03-08", label(chart.getXAxis(), 27));
        assertEquals("", label(chart.getXAxis(), 29));

        controller.showSleepLast30Days(null, march10);
        assertNull(chart.getData());
    }
}
