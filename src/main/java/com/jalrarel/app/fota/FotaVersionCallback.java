/*
 * Receives partition information through FotaCallback and copies it onto the SmartDeviceFirmware
 * activity. UpdateClickListener later passes the copied platform, module, version, brand, domain,
 * pin code, device id and download key to checkNewVersion. The low-power flag makes that click
 * show a warning instead. Only onPartitionInfo does anything; the other callbacks are empty.
 */
package com.jalrarel.app.fota;

import android.util.Log;

import com.yw.itouchs.R;

import fota.operator.FotaCallback;
import fota.operator.PartitionInfo;

class FotaVersionCallback implements FotaCallback {
    final SmartDeviceFirmware firmware;

    FotaVersionCallback(SmartDeviceFirmware firmware) {
        this.firmware = firmware;
    }

    @Override
    public void onPartitionInfo(PartitionInfo versionInfo) {
        Log.d("[FOTA_UPDATE][SmartDeviceFirmware]", "[onFotaVersionReceived] enter");
        String str;
        // A null result shows a failure toast and returns, leaving the fields from any earlier
        // call unchanged.
        if (versionInfo == null) {
            this.firmware.showToast(R.string.get_smart_device_version_fail);
            return;
        }
        // All ten fields are written before anything is logged or the summary is refreshed, so
        // every one of them comes from this single result.
        this.firmware.versionString = versionInfo.version;
        this.firmware.releaseNote = versionInfo.releaseNote;
        this.firmware.module = versionInfo.module;
        this.firmware.platformString = versionInfo.platform;

        this.firmware.brandString = versionInfo.brand;
        this.firmware.domainString = versionInfo.domain;
        this.firmware.downloadKeyString = versionInfo.downloadKey;
        this.firmware.deviceId = versionInfo.deviceId;
        this.firmware.isFeaturePhoneLowPower = versionInfo.featurePhoneLowPower;
        this.firmware.pinCodeString = versionInfo.pinCode;
        // Each stored value is logged on its own line and is read back from the firmware rather
        // than from versionInfo.
        String s = this.firmware.versionString;
        str = "[FOTA_UPDATE][SmartDeviceFirmware]";
        Log.d(str, "[mFotaCallback][onFotaVersionReceived] mVersionString : " + s);

        s = this.firmware.releaseNote;
        Log.d("[FOTA_UPDATE][SmartDeviceFirmware]", "[mFotaCallback][onFotaVersionReceived] mReleaseNote : " + s);

        s = this.firmware.module;
        Log.d("[FOTA_UPDATE][SmartDeviceFirmware]", "[mFotaCallback][onFotaVersionReceived] mModule : " + s);

        s = this.firmware.platformString;
        Log.d("[FOTA_UPDATE][SmartDeviceFirmware]", "[mFotaCallback][onFotaVersionReceived] mPlatformString : " + s);

        s = this.firmware.deviceId;
        Log.d("[FOTA_UPDATE][SmartDeviceFirmware]", "[mFotaCallback][onFotaVersionReceived] mDeviceId : " + s);

        s = this.firmware.brandString;
        Log.d("[FOTA_UPDATE][SmartDeviceFirmware]", "[mFotaCallback][onFotaVersionReceived] mBrandString : " + s);

        s = this.firmware.domainString;
        Log.d("[FOTA_UPDATE][SmartDeviceFirmware]", "[mFotaCallback][onFotaVersionReceived] mDomainString : " + s);

        s = this.firmware.pinCodeString;
        Log.d("[FOTA_UPDATE][SmartDeviceFirmware]", "[mFotaCallback][onFotaVersionReceived] mPinCodeString : " + s);

        s = this.firmware.downloadKeyString;
        Log.d("[FOTA_UPDATE][SmartDeviceFirmware]", "[mFotaCallback][onFotaVersionReceived] mDownloadKeyString : " + s);

        String str1 = "[FOTA_UPDATE][SmartDeviceFirmware]";
        String str2 = "[mFotaCallback][onFotaVersionReceived] mIsFeaturePhoneLowPower : ";
        Log.d(str1, str2 + this.firmware.isFeaturePhoneLowPower);

        // Called only after all fields are set, so it sees this result in full.
        this.firmware.updateVersionSummary();
    }

    /**
     * This callback ignores errors, progress, state changes, unavailable types and plain version
     * strings.
     */
    @Override
    public void onError(int code) {
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onStateChanged(int state) {
    }

    @Override
    public void onTypeUnavailable(int type) {
    }

    @Override
    public void onVersionReceived(String version) {
    }
}
