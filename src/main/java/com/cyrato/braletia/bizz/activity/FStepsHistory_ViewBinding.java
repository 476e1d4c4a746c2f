/*
 * Binds the three step history views into FStepsHistory by id and type, and clears them in unbind.
 * No click listeners are involved.
 */
package com.cyrato.braletia.bizz.activity;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.yw.itouchs.R;

public class FStepsHistory_ViewBinding implements Unbinder {
    private FStepsHistory target;

    @android.support.annotation.UiThread
    public FStepsHistory_ViewBinding(FStepsHistory target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or the view has the wrong
        // type.
        target._tv_totalSteps = Utils.findRequiredViewAsType(source, R.id._tv_totalSteps, "field '_tv_totalSteps'", TextView.class);
        target._tv_stepsAveDaily = Utils.findRequiredViewAsType(source, R.id._tv_stepsAveDaily, "field '_tv_stepsAveDaily'", TextView.class);
        target._char_stepsHistory = Utils.findRequiredViewAsType(source, R.id._char_stepsHistory, "field '_char_stepsHistory'", BarChart.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // The local copy lets the fields be cleared after this.target is nulled; a second unbind
        // throws.
        FStepsHistory target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._tv_totalSteps = null;
        target._tv_stepsAveDaily = null;
        target._char_stepsHistory = null;
    }
}
