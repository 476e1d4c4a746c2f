package app.bluetooth.time;

/* Listener for time changes*/
interface TimeUpdateListener
{
    /**
     * newTime is System.currentTimeMillis(). The shown callers pass reason 0, 1, 5 or 9.
     */
    void onTimeChanged(long newTime, int changeReason);
}
