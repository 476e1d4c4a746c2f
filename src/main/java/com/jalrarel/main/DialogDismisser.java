/*
 * Runnable that dismisses the current dialog of the listener's activity when it runs.
 */
package com.jalrarel.main;

class DialogDismisser
    implements Runnable
{

    public void run()
    {
        holder.activity.mCurDialog.dismiss();
    }

    final DeviceConnectionListener holder;

    DialogDismisser(DeviceConnectionListener listener)
    {
        holder = listener;
    }
}
