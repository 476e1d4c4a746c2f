/*
 * Receives the result of the new-version check started by UpdateClickListener and updates the
 * shared SmartDeviceFirmware state. Every outcome clears isBusy so another check can start, and
 * dismisses the progress dialog if one is showing. A success stores the returned version and
 * release note on the firmware and shows the download confirmation; the other four outcomes only
 * show a toast.
 */
package com.jalrarel.app.fota;

import android.util.Log;

import com.yw.itouchs.R;

class CheckVersionCallback implements FotaRequester.RequestCallback {
    final SmartDeviceFirmware firmware;

    CheckVersionCallback(SmartDeviceFirmware firmware) {
        this.firmware = firmware;
    }

    @Override
    public void onNetworkError() {
        Log.d("[FOTA_UPDATE][SmartDeviceFirmware]", "[mCheckNewVersionCallback] [onNetworkError] enter");
        firmware.isBusy = false;
        // The null check covers a callback that arrives before any progress dialog was created;
        // isShowing skips one that is already closed.
        if ((firmware.progressDialog != null) && (firmware.progressDialog.isShowing())) {
            firmware.progressDialog.dismiss();
        }
        firmware.showToast(R.string.check_network_message);
    }

    @Override
    public void onSuccess(String newVersion, String newReleaseNote) {
        Log.d("[FOTA_UPDATE][SmartDeviceFirmware]", "[mCheckNewVersionCallback] [onSuccessed] enter newVersion : " + newVersion + ", newReleaseNote : " + newReleaseNote);
        firmware.isBusy = false;
        if ((firmware.progressDialog != null) && (firmware.progressDialog.isShowing())) {
            firmware.progressDialog.dismiss();
        }
        // Stored before the dialog is shown because DownloadVersionCallback.onSuccess later reads
        // these fields, not its own arguments, for the update dialog.
        firmware.newVersion = newVersion;
        firmware.newReleaseNote = newReleaseNote;
        firmware.showDownloadConfirmDialog(newVersion, newReleaseNote);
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
        Log.d("[FOTA_UPDATE][SmartDeviceFirmware]", "[mCheckNewVersionCallback] [onSystemError] enter");
        firmware.isBusy = false;
        if ((firmware.progressDialog != null) && (firmware.progressDialog.isShowing())) {
            firmware.progressDialog.dismiss();
        }
        firmware.showToast(R.string.check_fail_message);
    }

    @Override
    public void onNewVersionExisted() {
        Log.d("[FOTA_UPDATE][SmartDeviceFirmware]", "[mCheckNewVersionCallback] [onNewVersionExisted] enter");
        firmware.isBusy = false;
        if ((firmware.progressDialog != null) && (firmware.progressDialog.isShowing())) {
            firmware.progressDialog.dismiss();
        }
        firmware.showToast(R.string.no_update);
    }
}
