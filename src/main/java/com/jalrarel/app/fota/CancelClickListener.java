package com.jalrarel.app.fota;

import android.content.DialogInterface;
import android.util.Log;

class CancelClickListener implements DialogInterface.OnClickListener {
    final ShowDialogRunnable owner;

    CancelClickListener(ShowDialogRunnable paramShowDialogRunnable) {
        this.owner = paramShowDialogRunnable;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        Log.d("[FOTA_UPDATE][UpdateFirmwareActivity]",
                "[R] cancel the download action by use click cancel button");
        UpdateFirmwareActivity.isTransferring = false;
        UpdateFirmwareActivity.setEnable(this.owner.activity,
                true);
        FotaUpdateNotifier.resetTransfer(this.owner.activity,
                this.owner.activity.firmwareType);
        paramDialogInterface.dismiss();
    }
}
