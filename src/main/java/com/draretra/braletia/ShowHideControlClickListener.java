package com.draretra.braletia;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click that forwards to AStepTrail._fab_showHideControl, which shows or hides the control panel.
 */
class ShowHideControlClickListener extends DebouncingOnClickListener {
    final AStepTrail_ViewBinding binding;
    final AStepTrail trail;

    ShowHideControlClickListener(final AStepTrail_ViewBinding binding, AStepTrail trail) {
        this.binding = binding;
        this.trail = trail;
    }

    @Override
    public void doClick(View view) {
        trail._fab_showHideControl();
    }
}
