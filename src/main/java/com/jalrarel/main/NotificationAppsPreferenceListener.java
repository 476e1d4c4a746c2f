/*
 * Opens NotificationAppListActivity from MainActivity's preference screen with no connection
 * check, unlike the app list entry, and returns true to mark the click handled.
 */
package com.jalrarel.main;

import android.content.Intent;
import android.preference.Preference;

import com.jalrarel.app.notification.NotificationAppListActivity;

class NotificationAppsPreferenceListener implements Preference.OnPreferenceClickListener {

    final MainActivity activity;

    NotificationAppsPreferenceListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        this.activity.startActivity(new Intent(this.activity, NotificationAppListActivity.class));
        return true;
    }
}
