/*
 * Handles the Cancel button of the USB download prompt built by ShowDialogRunnable, putting the
 * pending transfer state back before the dialog closes.
 */
package com.jalrarel.app.fota;

import android.content.DialogInterface;
import android.util.Log;

class CancelClickListener implements DialogInterface.OnClickListener {
    final ShowDialogRunnable owner;

    CancelClickListener(ShowDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.d("[FOTA_UPDATE][UpdateFirmwareActivity]",
                "[R] cancel the download action by use click cancel button");
        // DownloadTask.doInBackground raised this shared static flag. It is lowered here because
        // this path never starts a download.
        UpdateFirmwareActivity.isTransferring = false;
        UpdateFirmwareActivity.setEnable(this.owner.activity,
                true);
        FotaUpdateNotifier.resetTransfer(this.owner.activity,
                this.owner.activity.firmwareType);
        dialog.dismiss();
    }
}
