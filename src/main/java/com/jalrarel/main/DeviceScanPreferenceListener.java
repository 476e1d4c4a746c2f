/*
 * Handles the device entry on MainActivity's screen by querying WearableManager for the remote
 * device and link state on every click, so it keeps no state of its own.
 */
package com.jalrarel.main;

import android.content.Intent;
import android.preference.Preference;

import com.cyrato.braletia.bizz.ADevicePairSync;
import com.mediatek.wearable.WearableManager;

/**
 * With no device, opens the scan screen. Otherwise connects when the link is not available and
 * disconnects when it is.
 */
class DeviceScanPreferenceListener implements Preference.OnPreferenceClickListener {

    final MainActivity activity;

    DeviceScanPreferenceListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // With no stored device there is nothing to connect to, so the user is sent to pair one
        // first.
        if (WearableManager.getInstance().getRemoteDevice() == null) {
            this.activity.startActivity(new Intent(this.activity, ADevicePairSync.class));
            return true;
        }
        if (!WearableManager.getInstance().isAvailable()) {
            WearableManager.getInstance().connect();
            return true;
        }
        // This is reached only if the link was available at the check above; if it has dropped
        // since, the click returns without disconnecting.
        if (!WearableManager.getInstance().isAvailable()) {
            return true;
        }
        // Every branch returns true, so the click is always treated as handled.
        WearableManager.getInstance().disconnect();
        return true;
    }
}
