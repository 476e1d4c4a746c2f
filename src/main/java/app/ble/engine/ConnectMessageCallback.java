/*
 * Runs on connectHandler's thread, since WatchManager builds that handler with this callback, so
 * connect, reconnect and disconnect requests are handled one at a time in order. MSG_CONNECT makes
 * the given DeviceChannel current, keeps one DeviceConnection per address in manager.connections,
 * takes connectLock, disconnects every other connection and connects at once or after msg.arg1 ms.
 * MSG_RECONNECT reconnects the current device and MSG_DISCONNECT disconnects one device. Returning
 * false lets the Handler's own handleMessage run, which for the plain Handler built in
 * WatchManager does nothing.
 */
package app.ble.engine;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import lib.util.log.Logger;

// ─────────────────────────────────────────────────────────────────────────────
//  Handler.Callback — connection request scheduling
// ─────────────────────────────────────────────────────────────────────────────
class ConnectMessageCallback implements Handler.Callback {
    final WatchManager manager;

    ConnectMessageCallback(WatchManager watchManager) {
        manager = watchManager;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The heartbeat stops for connect and disconnect, but not for reconnect.
        if (msg.what == WatchManager.MSG_CONNECT || msg.what == WatchManager.MSG_DISCONNECT) {
            HeartBeatManager.getInstance().shutdown();
        }

        if (msg.what == WatchManager.MSG_CONNECT) {// ── Connect request ──────────────────────────────────────────────────
            final DeviceChannel device = (DeviceChannel) msg.obj;
            // Discovery is cancelled before connecting.
            if (manager.bluetoothAdapter.isDiscovering()) {
                manager.stopScan();
            }
            final String address = device.getAddress();
            // An existing DeviceConnection for the address is reused, so each address has at most
            // one entry.
            DeviceConnection connection = manager.connections.get(address);
            if (connection == null) {
                connection = new DeviceConnection(manager, device);
                manager.connections.put(address, connection);
            }

            manager.connectedDevice = device;
            // The lock is taken on this handler thread and kept after the message returns;
            // WatchManager.unregister and handleAclConnect try to release it. As a ReentrantLock,
            // a repeated connect on this same thread adds to the hold count instead of blocking.
            try {
                manager.connectLock.lock();
            } catch (Exception ignored) {
            }

            // The state listener is attached and the state set to 16 before connecting, so the
            // 16/17 checks in BluetoothEventReceiver and handleAclConnect skip starting another
            // connect.
            manager.connectedDevice.addListener(manager.connectionListener);
            // 16: connecting
            manager.connectedDevice.setState(16);
            HeartBeatManager.getInstance().setDevice(device, connection);

            // release all other devices
            for (String key : manager.connections.keySet()) {
                // Every other connection is disconnected, but its map entry stays until unregister
                // removes it.
                if (!TextUtils.equals(key, address)) {
                    manager.connections.get(key).disconnect();
                }
            }
            // schedule connection
            final int delayMillis = msg.arg1;
            // queueConnect leaves arg1 at 0 for an immediate connect; handleAclConnect sets it to
            // 5500.
            if (delayMillis == 0) {
                connection.connect();
            } else {
                final DeviceConnection pendingConnection = connection;
                manager.connectHandler.postDelayed(() -> {
                    // The state is read again when the delay ends, so a device that got connected
                    // in between is not connected again.
                    final int state = pendingConnection.getChannel().getState();
                    // 17: connected
                    if (state == 17) {
                        Logger.info(this, String.format("After %1$d delay, STATE_CONNECTED, drop this doConnect.", delayMillis));
                        return;
                    }
                    pendingConnection.connect();
                }, delayMillis);
            }
        } else if (msg.what == WatchManager.MSG_RECONNECT) {// ── Reconnect request ───────────────────────────────────────────────
            // An empty key is used instead of null because ConcurrentHashMap.get throws on a null
            // key; with no current device the lookup finds nothing and the error is logged.
            final String curDeviceAddr = manager.connectedDevice == null ? "" : manager.connectedDevice.getAddress();
            final DeviceConnection conn = manager.connections.get(curDeviceAddr);
            if (conn != null) {
                // The state is set to connecting at once, although connect runs only after arg1 ms
                // (0 when sent by reconnect()).
                manager.connectedDevice.setState(16);
                final int delayMillis = msg.arg1;
                manager.connectHandler.postDelayed(conn::connect, delayMillis);
            } else {
                Logger.error(this, "reconnect error.");
            }
        } else if (msg.what == WatchManager.MSG_DISCONNECT) {// ── Disconnect request ──────────────────────────────────────────────
            final DeviceChannel device = (DeviceChannel) msg.obj;
            final String address = device.getAddress();
            final DeviceConnection connection = manager.connections.get(address);
            // A device with no entry in the map is ignored; the entry is not removed here.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return false;
    }
}
