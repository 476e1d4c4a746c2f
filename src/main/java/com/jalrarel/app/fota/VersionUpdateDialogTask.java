/*
 * Builds and shows the dialog that offers the update, with the release note turned into a tappable
 * link when isUrl accepts it. Update and Cancel both go to the shared updateDialogListener, which
 * has to tell them apart by the button argument. The dialog is always stored in
 * versionUpdateDialog but is shown only while the activity is not paused.
 */
package com.jalrarel.app.fota;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.yw.itouchs.R;

class VersionUpdateDialogTask implements Runnable {
    final SmartDeviceFirmware firmware;
    final String version;
    final String releaseNote;

    VersionUpdateDialogTask(SmartDeviceFirmware firmware, String version, String releaseNote) {
        this.firmware = firmware;
        this.version = version;
        this.releaseNote = releaseNote;
    }

    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.firmware);
        builder.setTitle(R.string.firmware_to_the_newest_version);
        // Inflated with a null root, so the layout's top-level layout parameters are ignored.
        View view = LayoutInflater.from(this.firmware.getApplicationContext()).inflate(R.layout.firmware_download_confirm_dialog_layout, null);
        TextView newVersionText = (TextView) view.findViewById(R.id.new_version_content_text);
        TextView releaseNoteText = (TextView) view.findViewById(R.id.release_note_content_text);
        newVersionText.setText(this.version);
        releaseNoteText.setText(this.releaseNote);
        // A release note that is a link is underlined and opens in the browser
        if (this.firmware.isUrl(this.releaseNote)) {
            // setFlags replaces the paint's other flags.
            releaseNoteText.setTextColor(Color.BLUE);
            releaseNoteText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            releaseNoteText.setOnClickListener(new ReleaseNoteLinkListener(this));
        }
        builder.setView(view);
        builder.setPositiveButton(R.string.update_text, this.firmware.updateDialogListener);
        builder.setNegativeButton(R.string.cancel, this.firmware.updateDialogListener);
        // The back key and outside touches cannot close it, so one of the two buttons must be
        // chosen.
        builder.setCancelable(false);
        this.firmware.versionUpdateDialog = builder.create();
        if (!this.firmware.isPaused) {
            this.firmware.versionUpdateDialog.show();
        }
    }
}
