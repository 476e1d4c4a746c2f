/*
 * Click handler that passes the clicked view on to FActivity._bt_test(View); ButterKnife's
 * DebouncingOnClickListener base filters out rapid repeat clicks.
 */
package com.cyrato.braletia.bizz;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ActivityTestClickListener extends DebouncingOnClickListener
{
    final FActivity_ViewBinding binding;
    final FActivity activity;

    ActivityTestClickListener(FActivity_ViewBinding binding,FActivity activity)
    {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view)
    {
        activity._bt_test(view);
    }
}
