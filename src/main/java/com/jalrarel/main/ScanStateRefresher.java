/*
 * Runnable that only calls refreshPreferences on the given DeviceConnectionListener when run.
 */
package com.jalrarel.main;

class ScanStateRefresher
    implements Runnable
{

    public void run()
    {
        holder.refreshPreferences();
    }

    final DeviceConnectionListener holder;

    ScanStateRefresher(DeviceConnectionListener listener)
    {
        holder = listener;
    }
}
