/*
 * Receives time broadcasts and maps a time-zone change to reason 5 and a time set to reason 1. It
 * then restarts the observer's timers and reports the current time and reason to the observer's
 * listener.
 */
package app.bluetooth.time;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/* BroadcastReceiver for time changes */
class TimeChangeReceiver extends BroadcastReceiver
{
    final DefaultTimeChangeObserver observer;

    TimeChangeReceiver(DefaultTimeChangeObserver observer){
        super();
        this.observer = observer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Any other action keeps reason 0 but still restarts the timers and notifies the listener.
        int changeReason = 0;

        if(Intent.ACTION_TIMEZONE_CHANGED.equals(action)){
            Log.d("DefaultTimeChangeObserver", "Receive Time Zone Change");
            changeReason = 5;
        }
        else if(Intent.ACTION_TIME_CHANGED.equals(action)){
            Log.d("DefaultTimeChangeObserver", "Receive Time Set");
            changeReason = 1;
        }

        // Restart the timers on every received time change
        observer.cancelTimers();
        observer.startTimers();

        long newTime = System.currentTimeMillis();

        // observer.listener must be non-null here, or onReceive throws NullPointerException.
        observer.listener.onTimeChanged(newTime, changeReason);
    }
}
