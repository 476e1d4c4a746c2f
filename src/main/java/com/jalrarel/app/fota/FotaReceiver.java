/*
 * Reacts to two system broadcasts: Bluetooth turning fully off and a USB device being detached.
 * Bluetooth off acts only for firmware types 0, 1, 4 and 5, and USB detach acts only for types 2
 * and 3. In both cases the receiver cancels the activity's transfer task and clears isTransferring
 * and isUpdating. Unless the transfer had already finished, it also posts a what 1 message with
 * status 3 through the handler.
 */
package com.jalrarel.app.fota;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.os.Message;
import android.util.Log;

/*
 * Handle the bluetooth state change and usb detach actions
 */
class FotaReceiver extends BroadcastReceiver {
    final UpdateFirmwareActivity activity;

    FotaReceiver(UpdateFirmwareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null intents are logged and ignored. The action is compared with equals, so it is
        // expected to be non-null.
        if (intent == null) {
            Log.e("[FOTA_UPDATE][UpdateFirmwareActivity]",
                    "[mReceiver] the intent is null");
            return;
        }
        String str = intent.getAction();
        Log.d("[FOTA_UPDATE][UpdateFirmwareActivity]",
                new StringBuilder().append("[mReceiver] intent action : ")
                        .append(str).toString());
        if (str.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            Log.d("[FOTA_UPDATE][UpdateFirmwareActivity]",
                    "[mReceiver] received BluetoothAdapter.ACTION_STATE_CHANGED");
            // With Integer.MIN_VALUE as the default, an intent without EXTRA_STATE never matches
            // STATE_OFF and changes nothing.
            int btState = intent.getIntExtra(
                    BluetoothAdapter.EXTRA_STATE,
                    Integer.MIN_VALUE);
            Log.d("[FOTA_UPDATE][UpdateFirmwareActivity]",
                    new StringBuilder()
                            .append("[mReceiver] bluetooth adapter state : ")
                            .append(btState).toString());
            // The intermediate turning-off state does not cancel anything.
            if (btState == BluetoothAdapter.STATE_OFF) {
                Log.e("[FOTA_UPDATE][UpdateFirmwareActivity]",
                        "[mReceiver] do cancel transfer action");
                if (this.activity.firmwareType == 0
                        || this.activity.firmwareType == 1
                        || this.activity.firmwareType == 5
                        || this.activity.firmwareType == 4) {
                    // if bluetooth is turned off, cancel the transfer action
                    this.activity.transferTask.cancel(true);
                    UpdateFirmwareActivity.isTransferring = false;
                    this.activity.isUpdating = false;
                    // If isBtTransferFinished is already true, the flags are still cleared, but no
                    // status message is sent and the notification is not changed.
                    if (!this.activity.isBtTransferFinished) {
                        Message msg = this.activity.handler
                                .obtainMessage();
                        msg.what = 1;
                        msg.arg1 = 3;
                        this.activity.handler.sendMessage(msg);

                        // Only type 0 had the progress notification shown by DownloadTask, so only
                        // type 0 refreshes it here with false and clears its updating state.
                        if (this.activity.firmwareType == 0) {
                            FotaUpdateNotifier.showProgressNotification(
                                    this.activity.context, false,
                                    this.activity.notificationManager,
                                    this.activity.notificationBuilder,
                                    this.activity.notificationId);
                            UpdateFirmwareActivity.setUpdatingState(
                                    this.activity, false);
                        }
                    }
                }
            }
        } else if (str.equals(UsbManager.ACTION_USB_DEVICE_DETACHED)) {
            Log.e("[FOTA_UPDATE][UpdateFirmwareActivity]",
                    "[mReceiver] received ACTION_USB_DEVICE_DETACHED");
            if (this.activity.firmwareType == 2
                    || this.activity.firmwareType == 3) {
                this.activity.transferTask.cancel(true);
                UpdateFirmwareActivity.isTransferring = false;
                this.activity.isUpdating = false;
                // DownloadCallback.onFinished sets isDownloadFinished, so a detach after that posts
                // no status 3.
                if (!this.activity.isDownloadFinished) {
                    // An interrupted USB download leaves the controls disabled, unlike the cancel
                    // path and the failed-start path, which both enable them.
                    UpdateFirmwareActivity.setEnable(this.activity, false);
                    Message msg = this.activity.handler.obtainMessage();
                    msg.what = 1;
                    msg.arg1 = 3;
                    this.activity.handler.sendMessage(msg);
                }
                // This runs on every detach for types 2 and 3, even after a finished download.
                FotaUpdateNotifier.resetTransfer(this.activity, this.activity.firmwareType);
            }
        }
    }
}
