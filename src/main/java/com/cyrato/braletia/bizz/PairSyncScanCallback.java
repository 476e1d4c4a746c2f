/*
 * Scan session handler for ADevicePairSync. start empties the device adapter and shows a scanning
 * title, bindDevice adds each reported device to the adapter, and onStop restores the refresh icon
 * and usually the page title.
 */
package com.cyrato.braletia.bizz;

import app.ble.engine.WatchManager;
import app.ble.api.BleDevice;
import app.ble.api.BleSessionHandler;

import lib.util.log.Logger;

import com.cyrato.braletia.kit.UnitUtils;
import com.yw.itouchs.R;

/**
 * Refresh icon stays disabled and spinning from scan start until stop; onStop undoes what
 * start sets.
 */
class PairSyncScanCallback implements BleSessionHandler
{
    final ADevicePairSync sync;

    PairSyncScanCallback(ADevicePairSync sync)
    {
        this.sync = sync;
    }

    @Override
    public void onStop()
    {
        sync._iv_refreshDeviceList.setEnabled(true);
        sync._iv_refreshDeviceList.clearAnimation();
        // state 16: device is connecting
        if (WatchManager.getInstance().isConnected()
                && WatchManager.getInstance().getCurrentDevice().getState() == 16)
        {
            Logger.d(this, "Scan stopped, device STATE_CONNECTING");
        }
        else
        {
            // The pair-sync title is restored unless the current device is connected and reports
            // state 16; in that case the title is left as it is.
            sync._topb_.setTitleRes(R.string.SW_device_pair_sync);
        }
    }

    @Override
    public void bindDevice(BleDevice bleDevice)
    {
        // Devices go into the adapter in the order the scan reports them.
        sync.deviceAdapter.addItem(bleDevice);
    }

    @Override
    public void start()
    {
        // Clearing first keeps devices from an earlier scan out of the new list.
        sync.deviceAdapter.clear();
        sync._iv_refreshDeviceList.startAnimation(UnitUtils.createRotateAnimation());
        sync._iv_refreshDeviceList.setEnabled(false);
        sync._topb_.setTitleRes(R.string.SW_scanning);
    }
}
