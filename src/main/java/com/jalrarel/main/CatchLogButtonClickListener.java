/*
 * Starts or stops log capture from AboutActivity's log button, depending on mLogState, and ignores
 * fast double clicks.
 */
package com.jalrarel.main;

import android.util.Log;
import android.view.View;

class CatchLogButtonClickListener implements View.OnClickListener {

    final AboutActivity activity;

    CatchLogButtonClickListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.isFastDoubleClick()) {
            Log.d("LogCatcher", "AboutButton CatchLog return");
            return;
        }
        // State 0 starts a capture and state 2 stops it; state 1 matches neither branch, so a
        // click while connecting does nothing.
        if (this.activity.mLogState == 0) {
            this.activity.startLogCatch();
        } else if (this.activity.mLogState == 2) {
            this.activity.stopLogCatch();
        }
    }
}
