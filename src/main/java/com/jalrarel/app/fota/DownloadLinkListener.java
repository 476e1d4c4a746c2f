/*
 * Opens the download dialog's release-date text in a browser or other viewer when the user taps
 * it; the listener is attached only when isUrl accepts that text.
 */
package com.jalrarel.app.fota;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

class DownloadLinkListener implements View.OnClickListener {
    final DownloadConfirmDialogTask downloadDialogTask;

    DownloadLinkListener(DownloadConfirmDialogTask downloadDialogTask) {
        this.downloadDialogTask = downloadDialogTask;
    }

    @Override
    public void onClick(View view) {
        Log.d("[FOTA_UPDATE][SmartDeviceFirmware]", "[showDownloadConfirmDialog] url clicked, to show in browser");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(this.downloadDialogTask.releaseDate));
        // NEW_TASK lets the viewer start as its own task, apart from the firmware activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.downloadDialogTask.firmware.startActivity(intent);
    }
}
