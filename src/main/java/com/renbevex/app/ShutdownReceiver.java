/*
 * Reacts to any broadcast it is given, without checking the intent's action, by logging, calling
 * the service's shutdown and then stopSelf on the same service.
 */
package com.renbevex.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class ShutdownReceiver extends BroadcastReceiver {

    final EventIntentService service;

    ShutdownReceiver(EventIntentService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("EventIntentService", "System in shutdown, stopping the service");
        service.shutdown();
        service.stopSelf();
    }
}
