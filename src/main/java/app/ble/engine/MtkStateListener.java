/*
 * Maps WearableManager connection changes onto the owning DeviceConnection. The previous state is
 * only logged. State 2 sets the channel to connecting (16), while 0, 4 and 5 set it to
 * disconnected (33) and cancel pending work. DeviceConnection also calls onConnectChange directly,
 * always with prev 0, to reuse this terminal path.
 */
package app.ble.engine;

import android.bluetooth.BluetoothDevice;

import com.mediatek.wearable.WearableListener;

class MtkStateListener implements WearableListener {
    final DeviceConnection connection;

    MtkStateListener(DeviceConnection deviceConnection) {
        this.connection = deviceConnection;
    }

    @Override
    public void onDeviceChange(BluetoothDevice bluetoothDevice) {
    }

    @Override
    public void onDeviceScan(BluetoothDevice bluetoothDevice) {
    }

    @Override
    public void onModeSwitch(int state) {
    }

    @Override
    public void onConnectChange(int prev, int state) {
        // pre-state process
        if (prev == 0) {
            connection.log("MTK STATE_NONE");
        } else if (prev == 1) {
            connection.log("MTK STATE_LISTEN");
        } else if (prev == 4) {
            connection.log("MTK STATE_CONNECT_FAIL");
        } else if (prev == 5) {
            connection.log("MTK STATE_CONNECT_LOST");
        } else if (prev == 3) {
            connection.log("MTK STATE_CONNECTED");
        } else if (prev == 2) {
            connection.log("MTK STATE_CONNECTING");
        } else if (prev == 6) {
            connection.log("MTK STATE_DISCONNECTING");
        }

        // post-state process
        switch (state) {
            case 1:
                break;
            case 2:
                connection.device.setState(16);
                break;
            case 3:
                break;
            case 0:
            case 4:
            case 5:
                connection.device.setState(33);
                // Only a user-initiated disconnect unregisters; after an unexpected failure or
                // loss the connection stays registered with WatchManager.
                if (connection.userDisconnected) {
                    connection.unregister();
                    connection.deviceManager.unregister(connection);
                }
                // Runs for all three terminal codes, after the state change and any unregistering.
                connection.cancelAll();
                break;
            default:
                break;
        }
    }
}
