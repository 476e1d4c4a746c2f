package com.jalrarel.main;

import android.preference.Preference;

import b.g.b.d.a_2;

/**
 * Saves the new name through a_2. Returning true lets the preference keep the value.
 */
class DeviceNamePreferenceChangeListener implements Preference.OnPreferenceChangeListener {

    final MainActivity activity;

    DeviceNamePreferenceChangeListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String value = newValue.toString();
        a_2.a(this.activity.getApplicationContext()).b(value);
        return true;
    }
}
