/*
 * Brings AboutActivity's log button in line with mLogState, setting both its text and whether it
 * is enabled.
 */
package com.jalrarel.main;

import com.yw.itouchs.R;

class LogButtonUpdateRunnable implements Runnable {

    final AboutActivity activity;

    LogButtonUpdateRunnable(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public void run() {
        // State 0 offers start, state 1 disables the button while connecting, and any other value,
        // including 2, which CatchLogButtonClickListener stops on, offers stop.
        if (this.activity.mLogState == 0) {
            this.activity.mLogButton.setEnabled(true);
            this.activity.mLogButton.setText(R.string.log_start);
        } else if (this.activity.mLogState == 1) {
            this.activity.mLogButton.setEnabled(false);
            this.activity.mLogButton.setText(R.string.log_connecting);
        } else {
            this.activity.mLogButton.setEnabled(true);
            this.activity.mLogButton.setText(R.string.log_stop);
        }
    }
}
