/*
 * Click handler that calls FFindDevice._fr_startFindDevice() on each accepted click and ignores
 * the view; ButterKnife's DebouncingOnClickListener base filters out rapid repeat clicks.
 */
package com.cyrato.braletia.bizz;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FindDeviceStartClickListener extends DebouncingOnClickListener
{
    final FFindDevice_ViewBinding binding;
    final FFindDevice device;

    FindDeviceStartClickListener(FFindDevice_ViewBinding binding, FFindDevice device)
    {
        this.binding = binding;
        this.device = device;
    }

    @Override
    public void doClick(View view)
    {
        device._fr_startFindDevice();
    }
}
