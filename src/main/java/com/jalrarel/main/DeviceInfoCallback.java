/*
 * Receives the device info requested by DeviceInfoPreferenceListener and passes it to MainActivity
 * on the UI thread through a DeviceInfoResultRunnable.
 */
package com.jalrarel.main;

import com.mediatek.wearable.DeviceInfo;
import com.mediatek.wearable.DeviceInfoListener;

class DeviceInfoCallback implements DeviceInfoListener {

    final DeviceInfoPreferenceListener listener;

    DeviceInfoCallback(DeviceInfoPreferenceListener deviceInfoPreferenceListener) {
        this.listener = deviceInfoPreferenceListener;
    }

    @Override
    public void onDeviceInfo(DeviceInfo info) {
        this.listener.activity.runOnUiThread(new DeviceInfoResultRunnable(this, info));
    }
}
