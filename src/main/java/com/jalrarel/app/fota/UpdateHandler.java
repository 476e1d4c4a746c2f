/*
 * Dispatches messages by their what code, and codes with no case are ignored. what 1 shows the
 * status code held in arg1. what 10 and what 20 report the update state for type 0 firmware. what
 * 100 passes a Boolean result from obj to FotaController when a remote device is connected.
 */
package com.jalrarel.app.fota;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.mediatek.wearable.WearableManager;

import sdk.core.fota.FotaController;

/*
 * The handler class to handle the msg that send by other threads.
 */
class UpdateHandler extends Handler {
    final UpdateFirmwareActivity activity;

    UpdateHandler(UpdateFirmwareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Log.d("[FOTA_UPDATE][UpdateFirmwareActivity]",
                new StringBuilder().append("[handleMessage] msg.what")
                        .append(msg.what).toString());
        switch (msg.what) {
            default:
                break;
            // status code in arg1
            case 1: {
                UpdateFirmwareActivity
                        .showStatus(this.activity, msg.arg1);
                break;
            }
            case 20:
                Log.d("[FOTA_UPDATE][UpdateFirmwareActivity]",
                        "[handleMessage] MSG_UPDATE_FINISHED");

                // Case 20 acts only for type 0 with a connected remote device, and then obj must
                // be a Boolean or the cast fails.
                if (this.activity.firmwareType == 0 && WearableManager.getInstance().getRemoteDevice() != null) {
                    boolean bool = ((Boolean) msg.obj).booleanValue();
                    FotaUpdateNotifier.notifyUpdateState(this.activity.context,
                            this.activity.handler, bool);
                    // Nothing follows the switch, so this return ends the method just as break
                    // would.
                    return;
                }
                break;
            case 10:
                Log.d("[FOTA_UPDATE][UpdateFirmwareActivity]",
                        "[handleMessage] MSG_UPDATE_UPDATING_STATUS");
                // DownloadTask schedules what 10 five minutes after it starts a type 0 transfer.
                // Here the state is reported as false and the notification is refreshed with
                // false.
                if (this.activity.firmwareType == 0) {
                    FotaUpdateNotifier.notifyUpdateState(this.activity.context,
                            this.activity.handler, false);
                    FotaUpdateNotifier.showProgressNotification(this.activity.context, false,
                            this.activity.notificationManager, this.activity.notificationBuilder,
                            this.activity.notificationId);
                }
                break;
            // update result in obj
            case 100:
                // The cast runs before the device check, so obj must hold a Boolean even when no
                // remote device is connected. The result is forwarded only when one is connected.
                boolean bool = ((Boolean) msg.obj).booleanValue();
                if (WearableManager.getInstance().getRemoteDevice() != null) {
                    Log.d("[FOTA_UPDATE][UpdateFirmwareActivity]",
                            new StringBuilder()
                                    .append("[Handler.handleMessage] handle message update to success : ")
                                    .append(bool).toString());
                    FotaController.notifyUpdateResult(bool);
                }
                break;
        }

    }
}
