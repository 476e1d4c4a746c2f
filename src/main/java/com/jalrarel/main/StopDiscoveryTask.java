/*
 * Runnable that stops a scan on the given activity by clearing its scanning flag, cancelling
 * discovery and invalidating the menu.
 */
package com.jalrarel.main;

import android.util.Log;

// Ends the running Bluetooth discovery and refreshes the menu.
class StopDiscoveryTask
    implements Runnable
{

    public void run()
    {
        Log.d("AppManager/LogCatcher", "mStopRunnable begin");
        // Cleared before invalidateOptionsMenu, so the menu is rebuilt with scanning already
        // false.
        activity.scanning = false;
        activity.bluetoothAdapter.cancelDiscovery();
        activity.invalidateOptionsMenu();
    }

    final LogDeviceScanActivity activity;

    StopDiscoveryTask(LogDeviceScanActivity scanActivity)
    {
        activity = scanActivity;
    }
}
