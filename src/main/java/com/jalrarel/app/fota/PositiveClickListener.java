/*
 * Handles the OK button by dismissing the dialog and running UsbDownloadRunnable on a new thread,
 * which keeps startDownload off the UI thread.
 */
package com.jalrarel.app.fota;

import android.content.DialogInterface;

class PositiveClickListener implements DialogInterface.OnClickListener {
    final ShowDialogRunnable owner;

    PositiveClickListener(ShowDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        UsbDownloadRunnable r = new UsbDownloadRunnable(this);
        new Thread(r).start();
    }
}
