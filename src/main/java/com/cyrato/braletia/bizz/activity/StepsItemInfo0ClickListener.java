/*
 * Forwards an _item_info0 click to FActivitySteps._item_info0. DebouncingOnClickListener ignores
 * repeat clicks until its posted reset runs, so rapid taps log once.
 */
package com.cyrato.braletia.bizz.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class StepsItemInfo0ClickListener extends DebouncingOnClickListener {
    final FActivitySteps_ViewBinding binding;
    final FActivitySteps steps;

    StepsItemInfo0ClickListener(final FActivitySteps_ViewBinding binding, FActivitySteps steps) {
        this.binding = binding;
        this.steps = steps;
    }

    @Override
    public void doClick(View view) {
        steps._item_info0();
    }
}
