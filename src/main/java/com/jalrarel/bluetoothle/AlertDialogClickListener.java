/*
 * Handles a click on the alert dialog. A positive click confirms the alert first. Any click then
 * closes a showing dialog, stops the range alert when the type is 2 or 3, clears the service's
 * alert state and puts message 0 at the front of the handler's queue.
 */
package com.jalrarel.bluetoothle;

import android.content.DialogInterface;
import android.util.Log;

class AlertDialogClickListener implements DialogInterface.OnClickListener {
    final PxpAlertDialogService service;
    AlertDialogClickListener(PxpAlertDialogService p){
    	service = p;
    }
 
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.d("[PxpAlertDialogService]", "Check clicked");
        // Only positive confirms; both then dismiss and reset.
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                break;
            case DialogInterface.BUTTON_POSITIVE:
                service.confirmAlert();
                break;
        }
        if (service.alertDialog != null && service.alertDialog.isShowing()) {
            service.alertDialog.dismiss();
        }
        if (2 == service.alertType || 3 == service.alertType) {
            service.stopRangeAlert();
        }
        // This reset must come after the type check above, which reads alertType.
        service.alertType = 0;
        service.currentAlert = null;
        // obtainMessage(0) carries no obj and an arg1 of 0, so the handler calls showAlertDialog
        // with null text and 0.
        service.handler.sendMessageAtFrontOfQueue(service.handler.obtainMessage(0));
    }
}
