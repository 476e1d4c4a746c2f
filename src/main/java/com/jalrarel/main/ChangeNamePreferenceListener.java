/*
 * Starts MainActivity's device rename flow after two gates: fast double clicks are dropped, and
 * when the wearable link is unavailable the not-connected dialog is shown instead.
 */
package com.jalrarel.main;

import android.preference.Preference;
import android.util.Log;

import com.mediatek.wearable.WearableManager;

class ChangeNamePreferenceListener implements Preference.OnPreferenceClickListener {

    final MainActivity activity;

    ChangeNamePreferenceListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (this.activity.isFastDoubleClick()) {
            Log.d("AppManager/MainActivity", "isFastDoubleClick TYPE_CHANGENAME return");
            // Every path returns true, so the preference framework treats the click as consumed
            // even when nothing happens.
            return true;
        }
        if (!WearableManager.getInstance().isAvailable()) {
            this.activity.mNotConnectedDialog.show();
            return true;
        }
        this.activity.changeDeviceName();
        return true;
    }
}
