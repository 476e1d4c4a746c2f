/*
 * Builds and shows the download confirmation dialog for a found version, with the second text
 * turned into a link when isUrl accepts it. Download goes to the shared downloadPositiveListener,
 * and Cancel goes to a NavigateDialogListener that holds this task. The dialog is always stored in
 * downloadConfirmDialog but is shown only while the activity is not paused.
 */
package com.jalrarel.app.fota;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.yw.itouchs.R;

class DownloadConfirmDialogTask implements Runnable {
    final SmartDeviceFirmware firmware;
    final String version;
    final String releaseDate;

    DownloadConfirmDialogTask(SmartDeviceFirmware firmware, String version, String releaseDate) {
        this.firmware = firmware;
        this.version = version;
        this.releaseDate = releaseDate;
    }

    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.firmware);
        builder.setTitle(R.string.new_version_exist);
        // Inflated with a null root, so the layout's top-level layout parameters are ignored.
        View view = LayoutInflater.from(this.firmware.getApplicationContext()).inflate(R.layout.version_download_confirm_dialog_layout, null);
        TextView newVersionText = (TextView) view.findViewById(R.id.which_version_text_view);
        TextView releaseDateText = (TextView) view.findViewById(R.id.which_release_date_text_view);
        newVersionText.setText(this.version);
        releaseDateText.setText(this.releaseDate);
        // A text that is a link is underlined and opens in the browser
        if (this.firmware.isUrl(this.releaseDate)) {
            // setFlags replaces the paint's other flags.
            releaseDateText.setTextColor(Color.BLUE);
            releaseDateText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            releaseDateText.setOnClickListener(new DownloadLinkListener(this));
        }
        builder.setView(view);
        builder.setPositiveButton(R.string.download_text, this.firmware.downloadPositiveListener);
        builder.setNegativeButton(R.string.cancel, new NavigateDialogListener(this));
        // The back key and outside touches cannot close it, so the user must pick one of the two
        // buttons.
        builder.setCancelable(false);
        this.firmware.downloadConfirmDialog = builder.create();
        if (!this.firmware.isPaused) {
            this.firmware.downloadConfirmDialog.show();
        }
    }
}
