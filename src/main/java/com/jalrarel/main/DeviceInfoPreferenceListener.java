package com.jalrarel.main;

import android.preference.Preference;
import android.util.Log;

import com.mediatek.wearable.WearableManager;

/**
 * Requests device info only while the link is available. Otherwise it shows the not-connected dialog. Fast
 * double clicks are ignored.
 */
class DeviceInfoPreferenceListener implements Preference.OnPreferenceClickListener {

    final MainActivity activity;

    DeviceInfoPreferenceListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (this.activity.isFastDoubleClick()) {
            Log.d("AppManager/MainActivity", "isFastDoubleClick TYPE_DEVICEINFO return");
            return true;
        }
        // A new callback is built for each click, even when the request is not sent.
        DeviceInfoCallback deviceInfoCallback = new DeviceInfoCallback(this);
        if (!WearableManager.getInstance().isAvailable()) {
            this.activity.mNotConnectedDialog.show();
            return true;
        }
        WearableManager.getInstance().requestDeviceInfo(deviceInfoCallback);
        return true;
    }
}
