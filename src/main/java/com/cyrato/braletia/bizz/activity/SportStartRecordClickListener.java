/*
 * Forwards a click to FActivitySport._tv_startRecord. DebouncingOnClickListener ignores repeat
 * clicks until its posted reset runs, so a quick double tap makes one call.
 */
package com.cyrato.braletia.bizz.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SportStartRecordClickListener extends DebouncingOnClickListener {
    final FActivitySport_ViewBinding binding;
    final FActivitySport sport;

    SportStartRecordClickListener(final FActivitySport_ViewBinding binding, FActivitySport sport) {
        this.binding = binding;
        this.sport = sport;
    }

    @Override
    public void doClick(View view) {
        sport._tv_startRecord();
    }
}
