/*
 * Broadcast receiver that keeps the scan activity in step with Bluetooth broadcasts: adapter
 * turned off, device found, and discovery finished. When the adapter goes off, it cancels the
 * pending stop task, stops scanning and empties the device list. Each found device is handed to
 * the activity, which adds it to the list.
 */
package com.jalrarel.main;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class DeviceScanReceiver extends BroadcastReceiver
{

    DeviceScanReceiver(LogDeviceScanActivity scanActivity)
    {
        super();
        activity = scanActivity;
    }

    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED))
        {
            // A missing extra reads as 0 and is ignored.
            if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0) == BluetoothAdapter.STATE_OFF)
            {
                Log.d("AppManager/LogCatcher", "[mDeviceScanReceiver] off begin");
                // Drops the queued stop task, since scanning is stopped right here and the task
                // would otherwise still run later.
                activity.handler.removeCallbacks(activity.stopRunnable);
                activity.scanDevices(false);
                activity.deviceListAdapter.clearDevices();
            }
        } else
        if (BluetoothDevice.ACTION_FOUND.equals(action))
        {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // The device extra may be absent, so nothing is added in that case.
            if (device != null)
                if (android.os.Build.VERSION.SDK_INT < 18)
                {
                    // getType needs API 18, so older versions add every found device without
                    // filtering by type.
                    Log.d("AppManager/LogCatcher", (new StringBuilder("[mDeviceScanReceiver] android.os.Build.VERSION.SDK_INT < 18 = ")).append(device.getName()).toString());
                    activity.addDevice(device);
                } else
                {
                    Log.d("AppManager/LogCatcher", (new StringBuilder("[mDeviceScanReceiver] found BluetootDevice = ")).append(device.getAddress()).append(" ").append(device.getName()).append(" type = ").append(device.getType()).toString());
                    // Skip devices that are Bluetooth LE only
                    if (device.getType() != BluetoothDevice.DEVICE_TYPE_LE)
                        activity.addDevice(device);
                }
        } else
        if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action))
            Log.d("AppManager/LogCatcher", "[mDeviceScanReceiver] found finish");
    }

    /**
     * Activity whose handler, stop task, scan method and device list this receiver drives.
     */
    final LogDeviceScanActivity activity;
}
