package com.jalrarel.main;

import com.mediatek.wearable.f_2;
import com.mediatek.wearable.g_2;

/**
 * Forwards the device info result to the UI thread through DeviceInfoResultRunnable.
 */
class DeviceInfoCallback implements g_2 {

    final DeviceInfoPreferenceListener listener;

    DeviceInfoCallback(DeviceInfoPreferenceListener deviceInfoPreferenceListener) {
        this.listener = deviceInfoPreferenceListener;
    }

    @Override
    public void a(f_2 info) {
        this.listener.activity.runOnUiThread(new DeviceInfoResultRunnable(this, info));
    }
}
