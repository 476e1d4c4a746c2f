package com.jalrarel.main;

import android.preference.Preference;

import b.g.b.d.DeviceNameStore;

/**
 * Saves the new name through DeviceNameStore. Returning true lets the preference keep the value.
 */
class DeviceNamePreferenceChangeListener implements Preference.OnPreferenceChangeListener {

    final MainActivity activity;

    DeviceNamePreferenceChangeListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String value = newValue.toString();
        DeviceNameStore.getInstance(this.activity.getApplicationContext()).saveName(value);
        return true;
    }
}
