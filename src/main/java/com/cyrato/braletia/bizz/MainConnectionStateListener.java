/*
 * Listens for BLE device state changes and updates AMain to match. First it sets the title text
 * for the new state, then it adjusts AMain's sync flags. Disconnect clears syncInProgress, and a
 * finished connect may start a data sync.
 */
package com.cyrato.braletia.bizz;

import app.ble.api.BleDevice;
import app.ble.api.DeviceStateListener;

import com.yw.itouchs.R;

class MainConnectionStateListener implements DeviceStateListener
{
    final AMain main;

    MainConnectionStateListener(AMain main)
    {
        this.main = main;
    }

    @Override
    public void onStateChanged(final BleDevice dev, int state)
    {
        // 16: connecting, 32: disconnecting; states 0, 17 and 33 show the menu title
        switch (state)
        {
            // The switch has no default, so any state other than 0, 16, 17, 32 or 33 leaves the
            // title unchanged.
            case 0:
            {
                main._tv_title.setText(main.mainMenu.getTitle());
                break;
            }
            case 16:
            {
                main._tv_title.setText(R.string.SW_dev_connecting);
                break;
            }
            case 17:
            {
                main._tv_title.setText(main.mainMenu.getTitle());
                break;
            }
            case 32:
            {
                main._tv_title.setText(R.string.SW_devDisconnecting);
                break;
            }
            case 33:
            {
                main._tv_title.setText(main.mainMenu.getTitle());
                break;
            }
        }
        // State 0 clears syncInProgress so a later connect can sync again.
        if (state == 0)
        {
            main.syncInProgress = false;
        }
        else if (state == 17)
        {
            // syncData runs only once dataReady is true, and MainDeviceSwitchListener is what sets
            // it. A state-17 event that arrives before then starts no sync.
            if (main.dataReady)
            {
                main.syncData();
            }
        }
    }
}
