/*
 * Closes a showing alert dialog when the phone starts ringing; every other call state is only
 * logged.
 */
package com.jalrarel.bluetoothle;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

class PhoneCallListener extends PhoneStateListener {
    final PxpAlertDialogService service;
    PhoneCallListener(PxpAlertDialogService p){
        service = p;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        Log.i("[PxpAlertDialogService]", "PhoneStateListener, new state="
                + state);
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            if (service.alertDialog != null && service.alertDialog.isShowing()) {
                service.alertDialog.dismiss();
                // If a dismiss message is still queued, it is swapped for one at the front of the
                // queue, so dismissAlert runs before the other pending messages.
                if (service.handler.hasMessages(1)) {
                    service.handler.removeMessages(1);
                    service.handler.sendMessageAtFrontOfQueue(service.handler.obtainMessage(1));
                }
            }
        }
    }
}
