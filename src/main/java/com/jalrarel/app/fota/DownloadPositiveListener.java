/*
 * Handles the Download button of the confirmation dialog. It closes the dialog, shows the progress
 * dialog and asks FotaRequester to fetch downloadTarget, with the result going to the shared
 * downloadVersionCallback.
 */
package com.jalrarel.app.fota;

import android.content.DialogInterface;
import android.util.Log;

class DownloadPositiveListener implements DialogInterface.OnClickListener {
    final SmartDeviceFirmware firmware;

    DownloadPositiveListener(SmartDeviceFirmware firmware) {
        this.firmware = firmware;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Mode 1 is passed here, while UpdateClickListener passes 0 when a version check starts.
        // This runs before the button is checked.
        this.firmware.showProgressDialog(1);
        // firmwareType 0, 1 and 2 map to request codes 101, 102 and 103; other types send no
        // request.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Log.d("[FOTA_UPDATE][SmartDeviceFirmware]", "[mDownloadPositiveListener] POSITIVE button clicked to download");
            if (this.firmware.firmwareType == 0) {
                FotaRequester.downloadVersion(this.firmware, 101, this.firmware.downloadTarget, this.firmware.downloadVersionCallback);
            } else if (this.firmware.firmwareType == 1) {
                FotaRequester.downloadVersion(this.firmware, 102, this.firmware.downloadTarget, this.firmware.downloadVersionCallback);
            } else if (this.firmware.firmwareType == 2) {
                FotaRequester.downloadVersion(this.firmware, 103, this.firmware.downloadTarget, this.firmware.downloadVersionCallback);
            }
        }
    }
}
