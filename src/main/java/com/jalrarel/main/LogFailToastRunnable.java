/*
 * Shows the long log_fail toast through the application context rather than through the
 * AboutActivity itself.
 */
package com.jalrarel.main;

import android.widget.Toast;

import com.yw.itouchs.R;

class LogFailToastRunnable implements Runnable {

    final AboutActivity activity;

    LogFailToastRunnable(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.log_fail), Toast.LENGTH_LONG).show();
    }
}
