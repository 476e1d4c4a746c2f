/*
 * Runs alert work on the handler's thread. Message 0 shows a dialog using the String in obj and
 * the value in arg1, message 1 dismisses the alert, and any other code is ignored.
 */
package com.jalrarel.bluetoothle;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class AlertHandler extends Handler {

    final PxpAlertDialogService service;
    AlertHandler(PxpAlertDialogService p){
    	service = p;
    }
    @Override
    public void handleMessage(Message msg) {
        Log.d("[PxpAlertDialogService]", "handleMessage: " + msg.what);
        switch (msg.what) {
            case 0:
                String text = (String) msg.obj;
                service.showAlertDialog(text, msg.arg1);
                break;
            case 1:
                service.dismissAlert();
                break;
        }
    }
}
