/*
 * Shows where the captured log was written by appending mLogPath to the log_path text, then clears
 * mLogPath once it has been reported.
 */
package com.jalrarel.main;

import android.widget.Toast;

import com.yw.itouchs.R;

class LogPathToastRunnable implements Runnable {

    final AboutActivity activity;

    LogPathToastRunnable(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.log_path) + this.activity.mLogPath, Toast.LENGTH_LONG).show();
        this.activity.mLogPath = null;
    }
}
