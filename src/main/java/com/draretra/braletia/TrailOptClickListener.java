package com.draretra.braletia;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click that forwards to AStepTrail._tv_trailOpt, which pauses or resumes the recording.
 */
class TrailOptClickListener extends DebouncingOnClickListener {
    final AStepTrail_ViewBinding binding;
    final AStepTrail trail;

    TrailOptClickListener(final AStepTrail_ViewBinding binding, AStepTrail trail) {
        this.binding = binding;
        this.trail = trail;
    }

    @Override
    public void doClick(View view) {
        trail._tv_trailOpt();
    }
}
