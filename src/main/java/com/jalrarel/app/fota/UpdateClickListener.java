/*
 * Starts a new-version check when the user taps update. A low-power flag from FotaVersionCallback
 * blocks the check with a toast. Otherwise isBusy stops a second request until
 * CheckVersionCallback clears it. The request sends the partition fields copied by
 * FotaVersionCallback and maps firmwareType 0, 1 and 2 to codes 101, 102 and 103, the same codes
 * DownloadPositiveListener uses.
 */
package com.jalrarel.app.fota;

import android.view.View;

import com.yw.itouchs.R;

class UpdateClickListener implements View.OnClickListener {
    final SmartDeviceFirmware firmware;

    UpdateClickListener(SmartDeviceFirmware firmware) {
        this.firmware = firmware;
    }

    public void onClick(View view) {
        if (this.firmware.isFeaturePhoneLowPower) {
            this.firmware.showToast(R.string.feature_phone_low_battery);
            return;
        }
        // Taps while a check is running are ignored with no message.
        if (!this.firmware.isBusy) {
            this.firmware.isBusy = true;
            // Mode 0 marks a version check; the download step uses mode 1.
            this.firmware.showProgressDialog(0);
            this.firmware.isBusy = true;
            if (this.firmware.firmwareType == 0) {
                FotaRequester.checkNewVersion(this.firmware, 101, this.firmware.platformString, this.firmware.module, this.firmware.versionString, this.firmware.brandString, this.firmware.domainString, this.firmware.pinCodeString, this.firmware.deviceId, this.firmware.downloadKeyString, this.firmware.checkNewVersionCallback);
            } else if (this.firmware.firmwareType == 1) {
                FotaRequester.checkNewVersion(this.firmware, 102, this.firmware.platformString, this.firmware.module, this.firmware.versionString, this.firmware.brandString, this.firmware.domainString, this.firmware.pinCodeString, this.firmware.deviceId, this.firmware.downloadKeyString, this.firmware.checkNewVersionCallback);
            } else if (this.firmware.firmwareType == 2) {
                FotaRequester.checkNewVersion(this.firmware, 103, this.firmware.platformString, this.firmware.module, this.firmware.versionString, this.firmware.brandString, this.firmware.domainString, this.firmware.pinCodeString, this.firmware.deviceId, this.firmware.downloadKeyString, this.firmware.checkNewVersionCallback);
            }
        }
    }
}
