/*
 * Click handler that calls ADevicePairSync._iv_refreshDeviceList() on each accepted click and
 * ignores the view; ButterKnife's DebouncingOnClickListener base filters out rapid repeat clicks.
 */
package com.cyrato.braletia.bizz;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PairSyncRefreshClickListener extends DebouncingOnClickListener
{
    final ADevicePairSync_ViewBinding binding;
    final ADevicePairSync sync;

    PairSyncRefreshClickListener(ADevicePairSync_ViewBinding binding, ADevicePairSync sync)
    {
        this.binding = binding;
        this.sync = sync;
    }

    @Override
    public void doClick(View view)
    {
        sync._iv_refreshDeviceList();
    }
}
