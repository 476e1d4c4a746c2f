/*
 * Applies a device name reported to MainActivity: it updates the name preference, then broadcasts
 * DEVICE_NAME_CHANGED_ACTION.
 */
package com.jalrarel.main;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

class DeviceNameChangedRunnable implements Runnable {

    final String name;
    final MainActivity.NameChangeHolder holder;

    DeviceNameChangedRunnable(MainActivity.NameChangeHolder nameChangeHolder, String str) {
        this.holder = nameChangeHolder;
        this.name = str;
    }

    @Override
    public void run() {
        // A null or empty name is dropped without touching the preference or sending the
        // broadcast.
        if (TextUtils.isEmpty(this.name)) {
            return;
        }
        Log.d("AppManager/MainActivity", "notifyDeviceName name = " + this.name);
        this.holder.activity.mDeviceNamePreference.setDeviceName(this.name);
        this.holder.activity.mDeviceNamePreference.updateDeviceName(this.name);
        // The intent carries only the action and no name extra, so receivers must read the new
        // name elsewhere.
        Intent intent = new Intent();
        intent.setAction("com.jalrarel.bluetoothle.action.DEVICE_NAME_CHANGED_ACTION");
        this.holder.activity.sendBroadcast(intent);
    }
}
