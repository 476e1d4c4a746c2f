/*
 * Receives the result of the download request sent by DownloadPositiveListener. Four of the
 * outcomes clear isBusy and dismiss a progress dialog that is showing. They then show a toast, or
 * the version update dialog on success. onNewVersionExisted only dismisses the progress dialog.
 */
package com.jalrarel.app.fota;

import android.util.Log;

import com.yw.itouchs.R;

class DownloadVersionCallback implements FotaRequester.RequestCallback {
    final SmartDeviceFirmware firmware;

    DownloadVersionCallback(SmartDeviceFirmware firmware) {
        this.firmware = firmware;
    }

    @Override
    public void onNetworkError() {
        Log.d("[FOTA_UPDATE][SmartDeviceFirmware]", "[mDownloadVersionCallback] [onNetworkError] enter");
        firmware.isBusy = false;
        // This is the same guard as in CheckVersionCallback: a missing dialog or one that is
        // already closed is skipped.
        if ((firmware.progressDialog != null) && (firmware.progressDialog.isShowing())) {
            firmware.progressDialog.dismiss();
        }
        firmware.showToast(R.string.check_network_message);
    }

    @Override
    public void onSuccess(String newVersion, String newReleaseNote) {
        Log.d("[FOTA_UPDATE][SmartDeviceFirmware]", "[mDownloadVersionCallback] [onSuccessed] enter");
        firmware.isBusy = false;
        if ((firmware.progressDialog != null) && (firmware.progressDialog.isShowing())) {
            firmware.progressDialog.dismiss();
        }
        // The arguments are ignored. The dialog shows the version and release note saved by
        // CheckVersionCallback.onSuccess, so that check must have succeeded first for these fields
        // to be set.
        firmware.showVersionUpdateDialog(firmware.newVersion, firmware.newReleaseNote);
    }

    @Override
    public void onBusy() {
        firmware.isBusy = false;
        if ((firmware.progressDialog != null) && (firmware.progressDialog.isShowing())) {
            firmware.progressDialog.dismiss();
        }
        firmware.showToast(R.string.background_is_busy_text);
    }

    @Override
    public void onSystemError() {
        Log.d("[FOTA_UPDATE][SmartDeviceFirmware]", "[onSystemError] enter");
        firmware.isBusy = false;
        if ((firmware.progressDialog != null) && (firmware.progressDialog.isShowing())) {
            firmware.progressDialog.dismiss();
        }
        firmware.showToast(R.string.check_fail_message);
    }

    @Override
    public void onNewVersionExisted() {
        Log.d("[FOTA_UPDATE][SmartDeviceFirmware]", "[mDownloadVersionCallback] [onNewVersionExisted] enter");
        // Unlike the other outcomes, this one leaves isBusy unchanged and shows no message.
        if ((firmware.progressDialog != null) && (firmware.progressDialog.isShowing())) {
            firmware.progressDialog.dismiss();
        }
    }
}
