package app.downloader.bootrom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.util.Log;

/**
 * Turns broadcast intents into numbered events for UsbComm.listener and updates shared UsbComm
 * state. A device detach reports event 1 and then releases the device. The success broadcast
 * reports 3 and unregisters receivers, and the other outcome broadcasts report 2 or 4 through 7. A
 * USB permission result sets permissionState to 1 on arrival, 2 when permission is granted and a
 * device is present, and 3 when it is denied, which also reports event 8.
 */
class UsbEventReceiver extends BroadcastReceiver {
    final UsbComm usbComm;

    UsbEventReceiver(UsbComm usbComm) {
        this.usbComm = usbComm;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d("Downloader/CommUtil", "on broadcastreceiver:" + action);
        // Each action is tested by its own if, so every matching branch runs.
        if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
            UsbComm.listener.onEvent(1);
            this.usbComm.releaseDevice();
        }
        if (action.equals("com.example.downloaders.failed")) {
            UsbComm.listener.onEvent(2);
        }
        if (action.equals("com.example.downloaders.successfully")) {
            UsbComm.listener.onEvent(3);
            this.usbComm.unregisterReceivers();
        }
        if (action.equals("com.example.downloaders.nodevice")) {
            UsbComm.listener.onEvent(4);
        }
        if (action.equals("com.example.downloaders.noFeature")) {
            UsbComm.listener.onEvent(5);
        }
        if (action.equals("com.example.downloaders.mismatch")) {
            UsbComm.listener.onEvent(6);
        }
        if (action.equals("com.example.downloaders.wrongload")) {
            UsbComm.listener.onEvent(7);
        }
        if ("com.android.example.USB_PERMISSION".equals(action)) {
            this.usbComm.permissionState = 1;
            String message;
            synchronized (this) {
                // A missing extra defaults to false and counts as a denial. When permission is
                // granted but usbComm.device is null, permissionState stays 1 and only the log
                // message changes.
                if (intent.getBooleanExtra("permission", false)) {
                    message = "No USB device";
                    if (this.usbComm.device != null) {
                        this.usbComm.permissionState = 2;
                        message = "get permission from UI";
                    }
                    Log.i("Downloader/CommUtil", message);
                } else {
                    this.usbComm.permissionState = 3;
                    UsbComm.listener.onEvent(8);
                    Log.d("Downloader/CommUtil", "permission denied for device from UI");
                }
            }
        }
    }
}
