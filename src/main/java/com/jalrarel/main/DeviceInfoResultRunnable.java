/*
 * Shows the device info that was received in MainActivity, running on the UI thread after the
 * request returns.
 */
package com.jalrarel.main;

import android.app.Activity;

import com.mediatek.wearable.DeviceInfo;

class DeviceInfoResultRunnable implements Runnable {

    final DeviceInfo deviceInfo;
    final DeviceInfoCallback callback;

    DeviceInfoResultRunnable(DeviceInfoCallback deviceInfoCallback, DeviceInfo info) {
        this.callback = deviceInfoCallback;
        this.deviceInfo = info;
    }

    @Override
    public void run() {
        Activity activity = this.callback.listener.activity;
        // Skips the display when no info arrived or when the activity is gone or finishing, so
        // nothing is shown on a closing screen.
        if (this.deviceInfo == null || activity == null || activity.isFinishing()) {
            return;
        }
        this.callback.listener.activity.showDeviceInfo(this.deviceInfo);
    }
}
