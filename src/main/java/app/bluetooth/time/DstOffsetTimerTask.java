/*
 * When run, reports System.currentTimeMillis() with change reason 9 to the observer's listener;
 * listener must be set by then, or run throws NullPointerException.
 */
package app.bluetooth.time;

import android.util.Log;

import java.util.TimerTask;

class DstOffsetTimerTask extends TimerTask {
    final DefaultTimeChangeObserver observer;

    DstOffsetTimerTask(DefaultTimeChangeObserver observer){
        super();
        this.observer = observer;
    }

    @Override
    public void run() {
        //
        // The DST offset timer expired, so notify the listener.
        //
        Log.v("DefaultTimeChangeObserver", "TimeTask timeout, DST Offset");

        int changeReason = 9;

        long newTime = System.currentTimeMillis();

        observer.listener.onTimeChanged(newTime, changeReason);
    }
}
