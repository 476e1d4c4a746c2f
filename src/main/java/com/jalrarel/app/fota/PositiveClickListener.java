package com.jalrarel.app.fota;

import android.content.DialogInterface;

class PositiveClickListener implements DialogInterface.OnClickListener {
    final ShowDialogRunnable owner;

    PositiveClickListener(ShowDialogRunnable paramShowDialogRunnable) {
        this.owner = paramShowDialogRunnable;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
        UsbDownloadRunnable r = new UsbDownloadRunnable(this);
        new Thread(r).start();
    }
}
