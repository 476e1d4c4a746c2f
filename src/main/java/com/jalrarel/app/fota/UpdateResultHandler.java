/*
 * Forwards an update result, delivered as a message, to FotaController. Only messages whose what
 * is 100 are handled, and their obj must be a non-null Boolean. The result is dropped when
 * WearableManager has no remote device.
 */
package com.jalrarel.app.fota;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.mediatek.wearable.WearableManager;

import sdk.core.fota.FotaController;

class UpdateResultHandler extends Handler {
    final SmartDeviceFirmware firmware;

    UpdateResultHandler(SmartDeviceFirmware firmware) {
        this.firmware = firmware;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 100) {
            boolean bool = ((Boolean) message.obj).booleanValue();
            if (WearableManager.getInstance().getRemoteDevice() != null) {
                Log.d("[FOTA_UPDATE][SmartDeviceFirmware]", "[Handler.handleMessage] handle message update to success : " + bool);
                FotaController.notifyUpdateResult(bool);
            }
        }
        return;
    }
}
