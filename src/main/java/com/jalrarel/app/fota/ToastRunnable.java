/*
 * Shows the given text as a short toast with the activity as context. As a Runnable, it can be
 * posted to run on the UI thread.
 */
package com.jalrarel.app.fota;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    final UpdateFirmwareActivity activity;
    final String text;

    ToastRunnable(UpdateFirmwareActivity activity,
            String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity, this.text, Toast.LENGTH_SHORT).show();
    }
}
