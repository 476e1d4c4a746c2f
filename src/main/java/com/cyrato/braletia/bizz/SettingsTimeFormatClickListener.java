/*
 * Click handler that calls FSettings._tv_timeFormat() on each accepted click and ignores the
 * clicked view; ButterKnife's DebouncingOnClickListener base filters out rapid repeat clicks.
 */
package com.cyrato.braletia.bizz;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingsTimeFormatClickListener extends DebouncingOnClickListener
{
    final FSettings_ViewBinding binding;
    final FSettings settings;

    SettingsTimeFormatClickListener(FSettings_ViewBinding binding, FSettings settings)
    {
        this.binding = binding;
        this.settings = settings;
    }

    @Override
    public void doClick(View view)
    {
        settings._tv_timeFormat();
    }
}
