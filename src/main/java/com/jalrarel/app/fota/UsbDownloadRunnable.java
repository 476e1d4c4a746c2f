/*
 * Runs the USB download on the thread started by PositiveClickListener and reaches the activity
 * through the listener's owning ShowDialogRunnable. It posts status 5 before calling
 * startDownload. If that call returns false, it posts status 6 and undoes the transfer state.
 */
package com.jalrarel.app.fota;

import android.os.Message;
import android.util.Log;

class UsbDownloadRunnable implements Runnable {
    final PositiveClickListener listener;

    UsbDownloadRunnable(PositiveClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Log.d("[FOTA_UPDATE][UpdateFirmwareActivity]",
                "[r] begin to download via usb");
        // Status updates are sent as handler messages because this code runs off the UI thread.
        Message msg = this.listener.owner.activity.handler.obtainMessage();
        msg.what = 1;
        msg.arg1 = 5;
        this.listener.owner.activity.handler.sendMessage(msg);
        boolean bool = this.listener.owner.activity.usbDownloader.startDownload();
        Log.d("[FOTA_UPDATE][UpdateFirmwareActivity]",
                new StringBuilder().append("[r] begin to download via usb B : ")
                        .append(bool).toString());
        if (!bool) {
            msg = this.listener.owner.activity.handler.obtainMessage();
            msg.what = 1;
            msg.arg1 = 6;
            this.listener.owner.activity.handler.sendMessage(msg);

            // A true result leaves isTransferring, the controls and the transfer state unchanged.
            UpdateFirmwareActivity.isTransferring = false;
            // Controls are re-enabled after a failed start, as the cancel button does by passing
            // true.
            UpdateFirmwareActivity.setEnable(
                    this.listener.owner.activity, true);

            FotaUpdateNotifier.resetTransfer(
                    this.listener.owner.activity,
                    this.listener.owner.activity.firmwareType);
        }
    }
}
