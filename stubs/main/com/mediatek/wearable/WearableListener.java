package com.mediatek.wearable;

import android.bluetooth.BluetoothDevice;

/**
 * Stands in for the MediaTek wearable SDK's WearableListener (not served): what a WearableManager
 * reports. Link states: 0 none, 1 listen, 2 connecting, 3 connected, 4 connect failed, 5 connection
 * lost, 6 disconnecting.
 */
public interface WearableListener {
    void onDeviceChange(BluetoothDevice device);

    void onDeviceScan(BluetoothDevice device);

    void onConnectChange(int oldState, int newState);

    void onModeSwitch(int mode);
}
