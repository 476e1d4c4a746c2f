/*
 * Handles Cancel in the download confirmation dialog. For firmwareType 0 it first reports the
 * declined download to FotaController, and for every type it then dismisses the dialog.
 */
package com.jalrarel.app.fota;

import android.content.DialogInterface;
import android.util.Log;

import sdk.core.fota.FotaController;

class NavigateDialogListener implements DialogInterface.OnClickListener {
    final DownloadConfirmDialogTask downloadDialogTask;

    NavigateDialogListener(DownloadConfirmDialogTask downloadDialogTask) {
        this.downloadDialogTask = downloadDialogTask;
    }

    public void onClick(DialogInterface dialog, int which) {
        Log.d("[FOTA_UPDATE][SmartDeviceFirmware]", "[showDownloadConfirmDialog] NEVIGATE button clicked, call not cancel!");
        if (this.downloadDialogTask.firmware.firmwareType == 0) {
            FotaController.declineDownload();
        }
        dialog.dismiss();
    }
}
