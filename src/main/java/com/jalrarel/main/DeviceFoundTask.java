/*
 * Runnable that adds one discovered Bluetooth device to the scan activity's list adapter, then
 * refreshes the list.
 */
package com.jalrarel.main;

import android.bluetooth.BluetoothDevice;

class DeviceFoundTask
    implements Runnable
{

    public void run()
    {
        activity.deviceListAdapter.addDevice(device);
        // Without this notification the list view would not show the added device.
        activity.deviceListAdapter.notifyDataSetChanged();
    }

    final LogDeviceScanActivity activity;
    final BluetoothDevice device;

    DeviceFoundTask(LogDeviceScanActivity scanActivity, BluetoothDevice foundDevice)
    {
        activity = scanActivity;
        device = foundDevice;
    }
}
