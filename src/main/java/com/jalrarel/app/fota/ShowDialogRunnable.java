/*
 * Builds the USB download prompt, sends its OK and Cancel buttons to PositiveClickListener and
 * CancelClickListener, and stores it in the activity. It shows the prompt only if the activity is
 * not stopped.
 */
package com.jalrarel.app.fota;

import android.app.AlertDialog;

class ShowDialogRunnable implements Runnable {
    final UpdateFirmwareActivity activity;

    ShowDialogRunnable(UpdateFirmwareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle("Information");
        builder.setMessage("Click OK to begin download, and plugin the USB cable into smart device");
        builder.setPositiveButton("OK", new PositiveClickListener(this));
        builder.setNegativeButton("Cancel", new CancelClickListener(this));
        // Because the dialog is not cancelable, the back key cannot close it, so one of the two
        // button listeners must run.
        builder.setCancelable(false);
        this.activity.downloadDialog = builder.create();
        if (!this.activity.isStopped)
            this.activity.downloadDialog.show();
    }
}
