package com.cyrato.braletia.bizz.activity;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.yw.itouchs.R;

/**
 * Binds the two summary texts and the chart of FSleepHistory. It sets up no click handlers.
 */
public class FSleepHistory_ViewBinding implements Unbinder {
    private FSleepHistory target;

    @android.support.annotation.UiThread
    public FSleepHistory_ViewBinding(FSleepHistory target, View source) {
        this.target = target;

        // Each lookup throws if the view is missing from the layout or has another type.
        target._tv_sleepTotalHours = Utils.findRequiredViewAsType(source, R.id._tv_sleepTotalHours, "field '_tv_sleepTotalHours'", TextView.class);
        target._tv_sleepAveDaily = Utils.findRequiredViewAsType(source, R.id._tv_sleepAveDaily, "field '_tv_sleepAveDaily'", TextView.class);
        target._char_sleepHistory = Utils.findRequiredViewAsType(source, R.id._char_sleepHistory, "field '_char_sleepHistory'", BarChart.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FSleepHistory target = this.target;
        // A second unbind throws. Clearing target first is what detects the repeat.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references keeps the fragment from holding a destroyed view tree.
        target._tv_sleepTotalHours = null;
        target._tv_sleepAveDaily = null;
        target._char_sleepHistory = null;
    }
}
