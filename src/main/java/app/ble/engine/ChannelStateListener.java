/*
 * Reacts to device state changes and then passes every change on to the manager's registered
 * listeners. State 17 looks up the connection by the device address and, if one exists, sets up
 * the sync hub and starts the heartbeat. State 33 stops the heartbeat.
 */
package app.ble.engine;

import app.ble.api.BleDevice;
import app.ble.api.DeviceStateListener;
import app.sync.SyncHub;

class ChannelStateListener implements DeviceStateListener {
    final WatchManager manager;

    ChannelStateListener(WatchManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStateChanged(BleDevice device, int state) {
        switch (state) {
            case 0:
            case 16:
            case 32:
                break;
            case 17:
                // The lookup uses getAddress, which returns "" rather than null, so a device with
                // no address simply finds no connection and nothing starts.
                DeviceConnection connection = this.manager.connections.get(device.getAddress());
                if (connection != null) {
                    SyncHub.getInstance().init(this.manager.context, device, connection);
                    // start heart beat
                    HeartBeatManager.getInstance().startHeartBeat();
                }
                break;
            case 33:
                // stop heart beat
                HeartBeatManager.getInstance().stopHeartBeat();
                break;
            default:
                break;
        }

        // This loop runs for every state, including 0, 16, 32 and unknown codes that the switch
        // above ignores.
        for (DeviceStateListener listener : this.manager.deviceListeners) {
            listener.onStateChanged(device, state);
        }
    }
}
