/*
 * Handler that polls Google Play availability. Message 0 stores the result in
 * LeProfileUtils.sGooglePlayAvailable and reposts itself through LeProfileUtils.sHandler, so once
 * started the check repeats every minute. Other message codes are ignored.
 */
package com.jalrarel.bluetoothle;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class ProfileHandler extends Handler {
    ProfileHandler() {
    }

    @Override
    public void handleMessage(Message message) {
        Log.d("[wearable][Fit]LeProfileUtils", "[sHandler] handleMessage, msg.what = " + message.what);
        switch (message.what) {
            case 0:
                LeProfileUtils.sGooglePlayAvailable = LeProfileUtils.isGooglePlayAvailable();
                Log.d("[wearable][Fit]LeProfileUtils", "[sHandler] handleMessage sGooglePlayAvailable = " + LeProfileUtils.sGooglePlayAvailable);
                // check again in one minute
                LeProfileUtils.sHandler.sendEmptyMessageDelayed(0, 60000L);
            // Case 0 falls through to here, which only returns.
            default:
                return;
        }
    }
}
