/*
 * Click handler that calls ASleepRangeSet._bt_confirm() on each accepted click and ignores the
 * clicked view; ButterKnife's DebouncingOnClickListener base filters out rapid repeat clicks.
 */
package com.cyrato.braletia.bizz;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SleepRangeConfirmClickListener extends DebouncingOnClickListener
{
    final ASleepRangeSet_ViewBinding binding;
    final ASleepRangeSet set;

    SleepRangeConfirmClickListener(ASleepRangeSet_ViewBinding binding, ASleepRangeSet set)
    {
        this.binding = binding;
        this.set = set;
    }

    @Override
    public void doClick(View view)
    {
        set._bt_confirm();
    }
}
