/*
 * Callback that runs after a device switch connects. It logs at error level, sets AMain.dataReady
 * and clears syncInProgress, so a later state-17 event in MainConnectionStateListener can start
 * syncData.
 */
package com.cyrato.braletia.bizz;

import app.ble.api.BleDevice;
import app.ble.api.callback.DeviceResultCallback;

import lib.util.log.Logger;

class MainDeviceSwitchListener implements DeviceResultCallback
{
    final AMain main;

    MainDeviceSwitchListener(AMain main)
    {
        this.main = main;
    }

    @Override
    public void onDeviceResult(BleDevice dev)
    {
        Logger.e(this, "Device switch, after device connected, sync data.");
        this.main.dataReady = true;
        this.main.syncInProgress = false;
    }
}
