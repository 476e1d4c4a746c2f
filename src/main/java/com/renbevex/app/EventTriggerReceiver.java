/*
 * Broadcast receiver that forwards every broadcast it gets to the service's handleTrigger,
 * ignoring the intent and its extras.
 */
package com.renbevex.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class EventTriggerReceiver extends BroadcastReceiver {

    final EventIntentService service;

    EventTriggerReceiver(EventIntentService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        service.handleTrigger();
    }
}
