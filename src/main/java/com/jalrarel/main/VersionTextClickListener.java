/*
 * Hidden gesture on AboutActivity's version text: five quick taps show the log button and set up
 * the log catcher.
 */
package com.jalrarel.main;

import android.util.Log;
import android.view.View;

class VersionTextClickListener implements View.OnClickListener {

    final AboutActivity activity;

    VersionTextClickListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public void onClick(View view) {
        Log.d("LogCatcher", "versionText Click");
        // On the first tap ever, the time is set here, so the gap below is 0 and that tap counts.
        if (this.activity.mLastClickTime == 0) {
            this.activity.mLastClickTime = System.currentTimeMillis();
        }
        // Each tap less than 600 ms after the previous one adds to mClickCount; taps at 0, 400,
        // 800, 1200 and 1600 ms reach 5.
        if (System.currentTimeMillis() - this.activity.mLastClickTime >= 0 && System.currentTimeMillis() - this.activity.mLastClickTime < 600) {
            this.activity.mClickCount++;
            Log.d("LogCatcher", "versionText mClickCount: " + this.activity.mClickCount);
            // At 5 the count resets to 0 before the button is shown, so another five quick taps
            // show it again.
            if (this.activity.mClickCount == 5) {
                Log.d("LogCatcher", "showLogButton start");
                this.activity.mClickCount = 0;
                this.activity.showLogButton();
                this.activity.initLogCatcher();
            }
        }
        // A gap over 2000 ms restarts the count at 1; a gap of 600 to 2000 ms neither adds to the
        // count nor resets it.
        if (System.currentTimeMillis() - this.activity.mLastClickTime > 2000) {
            this.activity.mClickCount = 1;
            Log.d("LogCatcher", "showLogButton mClickCount = 1");
        }
        this.activity.mLastClickTime = System.currentTimeMillis();
    }
}
