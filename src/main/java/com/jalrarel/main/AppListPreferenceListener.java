/*
 * Opens the app list screen only when two conditions hold: the wearable link must be available,
 * and MainService must report that its config write is done.
 */
package com.jalrarel.main;

import android.content.Intent;
import android.preference.Preference;
import android.widget.Toast;

import com.mediatek.wearable.WearableManager;
import com.jalrarel.app.applist.ApplistActivity;
import com.yw.itouchs.R;

class AppListPreferenceListener implements Preference.OnPreferenceClickListener {

    final MainActivity activity;

    AppListPreferenceListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (!WearableManager.getInstance().isAvailable()) {
            // With no usable link, the not-connected dialog owned by MainActivity is shown, and
            // the click still counts as handled.
            this.activity.mNotConnectedDialog.show();
            return true;
        }
        MainService.getInstance();
        if (MainService.isWriteConfigDone()) {
            this.activity.startActivity(new Intent(this.activity, ApplistActivity.class));
            return true;
        }
        // The link is up but the config has not been written yet, so a short toast is shown
        // instead of opening ApplistActivity.
        Toast.makeText(this.activity, this.activity.getString(R.string.write_config_not_done), Toast.LENGTH_SHORT).show();
        return true;
    }
}
