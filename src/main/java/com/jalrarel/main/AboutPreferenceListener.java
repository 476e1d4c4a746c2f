/*
 * Opens AboutActivity from MainActivity's preference screen on each click, with no checks, and
 * returns true so the click counts as handled.
 */
package com.jalrarel.main;

import android.content.Intent;
import android.preference.Preference;

class AboutPreferenceListener implements Preference.OnPreferenceClickListener {

    final MainActivity activity;

    AboutPreferenceListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        this.activity.startActivity(new Intent(this.activity, AboutActivity.class));
        return true;
    }
}
