/*
 * A Handler that delivers status updates to a CustomPreference: a message whose what is 0 passes
 * arg1 to updateStatus, and any other message is only logged.
 */
package com.jalrarel.main;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class CustomPreferenceHandler extends Handler {

    final CustomPreference preference;

    CustomPreferenceHandler(CustomPreference customPreference) {
        this.preference = customPreference;
    }

    @Override
    public void handleMessage(Message message) {
        Log.d("AppManager/CustomPreference", "mMainHandler handleMessage, msg.what = " + message.what);
        if (message.what == 0) {
            this.preference.updateStatus(message.arg1);
        }
    }
}
