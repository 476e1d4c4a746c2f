package com.renbevex.app;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Runs the device-management client's events while it is started: a broadcast of ACTION_TRIGGER
 * queues an event for its EventProcessor, which hands it to the EventHandler that the subclass
 * supplies; the system's shutdown broadcast stops the processor and the service.
 */
public abstract class EventIntentService extends Service {
    public static final String ACTION_TRIGGER = "com.renbevex.app.action.EVENT_TRIGGER";

    private final BroadcastReceiver triggerReceiver = new EventTriggerReceiver(this);
    private final BroadcastReceiver shutdownReceiver = new ShutdownReceiver(this);
    private EventProcessor processor;

    protected abstract EventHandler createEventHandler();

    @Override
    public void onCreate() {
        super.onCreate();
        processor = new EventProcessor(this, createEventHandler());
        processor.start();
        registerReceiver(triggerReceiver, new IntentFilter(ACTION_TRIGGER));
        registerReceiver(shutdownReceiver, new IntentFilter(Intent.ACTION_SHUTDOWN));
    }

    void handleTrigger() {
        processor.eventQueue.offer(new EventMessage());
    }

    /**
     * Safe to call twice: the shutdown broadcast calls it before stopSelf, onDestroy after.
     */
    void shutdown() {
        if (processor != null) {
            unregisterReceiver(triggerReceiver);
            unregisterReceiver(shutdownReceiver);
            processor.stop();
            processor = null;
        }
    }

    @Override
    public void onDestroy() {
        shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
