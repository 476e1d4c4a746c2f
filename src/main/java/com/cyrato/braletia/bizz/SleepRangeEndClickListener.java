/*
 * Click handler that calls ASleepRangeSet._tv_sleepEndTime() on each accepted click and ignores
 * the view; ButterKnife's DebouncingOnClickListener base filters out rapid repeat clicks.
 */
package com.cyrato.braletia.bizz;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SleepRangeEndClickListener extends DebouncingOnClickListener
{
    final ASleepRangeSet_ViewBinding binding;
    final ASleepRangeSet set;

    SleepRangeEndClickListener(ASleepRangeSet_ViewBinding binding, ASleepRangeSet set)
    {
        this.binding = binding;
        this.set = set;
    }

    @Override
    public void doClick(View view)
    {
        set._tv_sleepEndTime();
    }
}
