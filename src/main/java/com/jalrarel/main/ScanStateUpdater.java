/*
 * Runnable that calls refreshPreferences on its DeviceConnectionListener each time it runs.
 */
package com.jalrarel.main;

class ScanStateUpdater
    implements Runnable
{

    public void run()
    {
        holder.refreshPreferences();
    }

    final DeviceConnectionListener holder;

    ScanStateUpdater(DeviceConnectionListener listener)
    {
        holder = listener;
    }
}
