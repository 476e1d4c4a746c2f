package com.renbevex.app;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Subclasses override buildIntent, buildNotification or handleUnhandled. handleEvent keeps the
 * first result that is not null, and callers then query hasIntent or hasNotification.
 */
public abstract class EventHandler {

    private Notification.Builder notificationBuilder;
    private Intent resultIntent;

    protected Context context;
   
    public class EventHandlerException extends Exception {
        private static final long serialVersionUID = 1L;
    }

    public EventHandler(Context context) {
        this.context = context;
    }

    /**
     * Handle the event: first try to build an intent, then a notification,
     * and fall back to {@link #handleUnhandled(EventMessage)}.
     * 
     * @param flags
     * @throws EventHandlerException
     */
    public final void handleEvent(EventMessage event, int flags)
            throws EventHandlerException {
    	Log.i("event handler","event received = 1");
    	resultIntent = buildIntent(event);

        // An intent wins over a notification. Any notificationBuilder from an earlier handleEvent
        // call is cleared before returning.
        if (resultIntent != null) {
            notificationBuilder = null;
            return;
        }

        Log.i("event handler","event received = 2");
        notificationBuilder = buildNotification(event, flags);

        if (notificationBuilder != null) {
            return;
        }

        Log.i("event handler","event received = 3");
        // Reached only when both builders returned null.
        handleUnhandled(event);
    }

    public final Notification.Builder getNotificationBuilder() {
        return notificationBuilder;
    }

    public final boolean hasIntent() {
        return (resultIntent != null);
    }

    public final boolean hasNotification() {
        return (notificationBuilder != null);
    }

    public final Intent getIntent() {
        return resultIntent;
    }

    /**
     * The default null makes handleEvent fall through to buildNotification.
     */
    protected Intent buildIntent(EventMessage event) {
        return null;
    }

    /**
     * @param flags
     * @throws EventHandlerException
     */
    protected Notification.Builder buildNotification(EventMessage event, int flags) throws EventHandlerException {
        return null;
    }

    /**
     * Called when neither an intent nor a notification was built for this event
     * @param event
     */
    protected void handleUnhandled(EventMessage event) {

    }
}
