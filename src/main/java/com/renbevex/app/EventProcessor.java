package com.renbevex.app;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;

/**
 * Works through the queued events one at a time on its own thread (EventQueueRunner): each goes to
 * the EventHandler, whose intent is then started as an activity or whose notification is shown.
 */
class EventProcessor {
    volatile boolean running;
    final BlockingQueue<EventMessage> eventQueue = new LinkedBlockingQueue<>();
    final Semaphore eventSemaphore = new Semaphore(0);
    private final Context context;
    private final EventHandler handler;
    private Thread thread;
    private int notificationId;

    EventProcessor(Context context, EventHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    void start() {
        running = true;
        thread = new Thread(new EventQueueRunner(this), "EventProcessor");
        thread.start();
    }

    /**
     * The runner sees the flag once take() is interrupted; events still queued are dropped.
     */
    void stop() {
        running = false;
        thread.interrupt();
    }

    void processEvent(EventMessage event) {
        try {
            handler.handleEvent(event, 0);
        } catch (EventHandler.EventHandlerException e) {
            Log.e("EventProcessor", "event not handled", e);
            return;
        }
        if (handler.hasIntent()) {
            context.startActivity(handler.getIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (handler.hasNotification()) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(++notificationId, handler.getNotificationBuilder().build());
        }
    }
}
