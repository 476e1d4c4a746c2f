package com.jalrarel.main;

/**
 * Posted after a lost link cleared the FOTA flags: the options menu is prepared again from them.
 */
class DisconnectUiUpdater implements Runnable {

    final DeviceConnectionListener holder;

    DisconnectUiUpdater(DeviceConnectionListener listener) {
        this.holder = listener;
    }

    @Override
    public void run() {
        this.holder.activity.invalidateOptionsMenu();
    }
}
