/*
 * Click handler that calls FSettings._tv_units() on each accepted click and ignores the clicked
 * view; ButterKnife's DebouncingOnClickListener base filters out rapid repeat clicks.
 */
package com.cyrato.braletia.bizz;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingsUnitsClickListener extends DebouncingOnClickListener
{
    final FSettings_ViewBinding binding;
    final FSettings settings;

    SettingsUnitsClickListener(FSettings_ViewBinding binding, FSettings settings)
    {
        this.binding = binding;
        this.settings = settings;
    }

    @Override
    public void doClick(View view)
    {
        settings._tv_units();
    }
}
