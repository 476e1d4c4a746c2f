/*
 * Opens the version update dialog's release note in a viewer when tapped. VersionUpdateDialogTask
 * attaches this listener only when isUrl accepts the note, and the note is parsed as a URI exactly
 * as stored.
 */
package com.jalrarel.app.fota;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

class ReleaseNoteLinkListener implements View.OnClickListener {
    final VersionUpdateDialogTask versionDialogTask;

    ReleaseNoteLinkListener(VersionUpdateDialogTask versionDialogTask) {
        this.versionDialogTask = versionDialogTask;
    }

    @Override
    public void onClick(View view) {
        Log.d("[FOTA_UPDATE][SmartDeviceFirmware]", "[showVersionUpdateDialog] url clicked, to show in browser");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(this.versionDialogTask.releaseNote));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.versionDialogTask.firmware.startActivity(intent);
    }
}
