package com.jalrarel.main;

import android.content.Intent;
import android.preference.Preference;

import com.mediatek.wearable.v;

/**
 * With no device, opens the scan screen. Otherwise calls a() when k() is false and c() when it is
 * true.
 */
class DeviceScanPreferenceListener implements Preference.OnPreferenceClickListener {

    final MainActivity activity;

    DeviceScanPreferenceListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (v.f().h() == null) {
            this.activity.startActivity(new Intent(this.activity, DeviceScanActivity.class));
            return true;
        }
        if (!v.f().k()) {
            v.f().a();
            return true;
        }
        if (!v.f().k()) {
            return true;
        }
        v.f().c();
        return true;
    }
}
