/*
 * Forwards a click to FActivitySport._tv_trailRecord. DebouncingOnClickListener ignores repeat
 * clicks until its posted reset runs, so a quick double tap makes one call.
 */
package com.cyrato.braletia.bizz.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SportTrailRecordClickListener extends DebouncingOnClickListener {
    final FActivitySport_ViewBinding binding;
    final FActivitySport sport;

    SportTrailRecordClickListener(final FActivitySport_ViewBinding binding, FActivitySport sport) {
        this.binding = binding;
        this.sport = sport;
    }

    @Override
    public void doClick(View view) {
        sport._tv_trailRecord();
    }
}
