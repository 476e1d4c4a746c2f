package com.draretra.braletia;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click that forwards to AStepTrail._tv_trailFinish, which finishes the recording and saves the trail.
 */
class TrailFinishClickListener extends DebouncingOnClickListener {
    final AStepTrail_ViewBinding binding;
    final AStepTrail trail;

    TrailFinishClickListener(final AStepTrail_ViewBinding binding, AStepTrail trail) {
        this.binding = binding;
        this.trail = trail;
    }

    @Override
    public void doClick(View view) {
        trail._tv_trailFinish();
    }
}
