/*
 * Formats event-flow debug log lines in one shared static buffer and returns the current time as
 * an RFC 3339 string.
 */
package com.renbevex.app;

import android.text.format.Time;
import android.util.Log;

/**
 * Logging helpers for event flows.
 */
public class EventLog {

    /**
     * Shared buffer used to build flow log messages
     */
    static final private StringBuilder buffer = new StringBuilder(255);

    static public final void logFlow(String tag, int eventId,
            CharSequence context) {
        // Clearing first drops the previous message; for context "start" and id 7 the logged line
        // is "start, flow= 7".
        buffer.setLength(0);

        buffer.append(context).append(", ");
        buffer.append("flow= " + Integer.toString(eventId));

        Log.d(tag, buffer.toString());
    }

    public static String currentTimestamp() {
        Time currentTime = new Time();
        currentTime.setToNow();
        return currentTime.format3339(false);
    }
}
