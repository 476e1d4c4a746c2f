package app.bluetooth.time;

import java.util.Date;
import java.util.Timer;
import java.util.TimeZone;

/**
 * Tells the listener when the phone's time changes: TimeChangeReceiver for a set time or zone,
 * DstOffsetTimerTask at the next daylight-saving switch of the default zone.
 */
class DefaultTimeChangeObserver {
    final TimeUpdateListener listener;
    private Timer timer;

    DefaultTimeChangeObserver(TimeUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * Schedules DstOffsetTimerTask at the first moment within a year whose zone offset differs
     * from now's (found by the hour, then halved to the second). A zone without a switch gets none.
     */
    void startTimers() {
        TimeZone zone = TimeZone.getDefault();
        long now = System.currentTimeMillis(), before, after = now;
        int offset = zone.getOffset(now);
        do {
            before = after;
            after += 3600000L;
        } while (zone.getOffset(after) == offset && after - now < 366 * 86400000L);
        if (zone.getOffset(after) == offset) {
            return;
        }
        while (after - before > 1000) {
            long middle = (before + after) / 2;
            if (zone.getOffset(middle) == offset) before = middle; else after = middle;
        }
        timer = new Timer("DstOffsetTimer", true);
        timer.schedule(new DstOffsetTimerTask(this), new Date(after));
    }

    void cancelTimers() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
