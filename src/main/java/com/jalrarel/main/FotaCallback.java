/*
 * Receives FOTA results for MainActivity and stores them in the activity's five FOTA support
 * flags. A type report rebuilds the flags from a bit mask and then invalidates the options menu on
 * the UI thread; a type of 0 shows a failure toast instead. State 5 clears every flag. Errors,
 * partition info and version strings are only logged.
 */
package com.jalrarel.main;

import android.util.Log;

import fota.operator.PartitionInfo;

class FotaCallback implements fota.operator.FotaCallback {

    final MainActivity activity;

    FotaCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onError(int i) {
        Log.d("[FOTA_UPDATE][MainActivity]", "[onStatusReceived] status : " + i);
    }

    @Override
    public void onPartitionInfo(PartitionInfo version) {
        Log.d("[FOTA_UPDATE][MainActivity]", "[onFotaVersionReceived] version : " + version);
    }

    @Override
    public void onStateChanged(int i) {
        // State 5 clears all five flags without refreshing the menu, the same reset
        // DeviceConnectionListener does when the new connect state is 5.
        if (i == 5) {
            this.activity.mIsSupportRenbeVexFota = false;
            this.activity.mIsSupportSeparateBinFota = false;
            this.activity.mIsSupportUsbCableFota = false;
            this.activity.mIsSupportFBinFota = false;
            this.activity.mIsSupportRockFota = false;
        }
    }

    /**
     * Progress updates are ignored.
     */
    @Override
    public void onProgress(int i) {
    }

    @Override
    public void onTypeUnavailable(int i) {
        Log.d("[FOTA_UPDATE][MainActivity]", "[onFotaTypeReceived] fotaType : " + i);
        // A value of 0 leaves the flags as they are and only shows the failure toast.
        if (i == 0) {
            this.activity.runOnUiThread(new FotaTypeFailedRunnable(this));
            return;
        }
        // All flags are reset first, so a bit missing from this report turns its flag off instead
        // of keeping a value from an earlier report.
        this.activity.mIsSupportRenbeVexFota = false;
        this.activity.mIsSupportSeparateBinFota = false;
        this.activity.mIsSupportUsbCableFota = false;
        this.activity.mIsSupportFBinFota = false;
        this.activity.mIsSupportRockFota = false;
        // Bits: 1 RenbeVex, 2 SeparateBin, 4 UsbCable, 8 FBin, 16 Rock. For example, 5 = 1|4
        // enables RenbeVex and UsbCable only.
        if ((i & 1) == 1) {
            this.activity.mIsSupportRenbeVexFota = true;
        }
        if ((i & 2) == 2) {
            this.activity.mIsSupportSeparateBinFota = true;
        }
        if ((i & 4) == 4) {
            this.activity.mIsSupportUsbCableFota = true;
        }
        if ((i & 8) == 8) {
            this.activity.mIsSupportFBinFota = true;
        }
        if ((i & 16) == 16) {
            this.activity.mIsSupportRockFota = true;
        }
        Log.d("[FOTA_UPDATE][MainActivity]", "[onFotaTypeReceived] mIsSupportRenbeVexFota : " + this.activity.mIsSupportRenbeVexFota + ", mIsSupportSeparateBinFota : " + this.activity.mIsSupportSeparateBinFota + ", mIsSupportUsbCableFota : " + this.activity.mIsSupportUsbCableFota + ", mIsSupportFBinFota : " + this.activity.mIsSupportFBinFota + ", mIsSupportRockFota : " + this.activity.mIsSupportRockFota);
        // The menu is rebuilt on the UI thread after all five flags hold the new values.
        this.activity.runOnUiThread(new InvalidateMenuRunnable(this));
    }

    @Override
    public void onVersionReceived(String str) {
        Log.d("[FOTA_UPDATE][MainActivity]", "[onCustomerInfoReceived] infor : " + str);
    }
}
