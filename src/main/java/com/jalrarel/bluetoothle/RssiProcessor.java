/*
 * Turns each RSSI reading into a range status for BleManager by comparing it with the last
 * transmit power read.
 */
package com.jalrarel.bluetoothle;

import android.util.Log;

import ble.gatt.client.BleManager;
import ble.gatt.client.alert.RssiCallback;

final class RssiProcessor implements RssiCallback{
    /**
     * Stays 0 until onTxPowerRead runs, so earlier readings are measured against 0.
     */
    int txPower = 0;
    @Override
    public void onTxPowerRead(int txPower1) {
        Log.d("TEST_PROCESSOR", "onTxPowerRead: "+txPower1);
        txPower = txPower1;
    }

    @Override
    public void onRssiRead(int rssi) {
        Log.d("TEST_PROCESSOR", "onReadRssi: "+rssi);
        // path loss below 70 counts as in range
        if((txPower - rssi) < 70) {
            Log.d("TEST_PROCESSOR", "normal");
            BleManager.getInstance().updateRangeStatus(0);
        } else {
            Log.d("TEST_PROCESSOR", "out range");
            BleManager.getInstance().updateRangeStatus(3);
        }
    }
}
