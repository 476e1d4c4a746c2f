/*
 * Singleton that owns Bluetooth central state: the adapter, DeviceConnection objects keyed by
 * address, the current DeviceChannel and the listener sets. System broadcasts go to
 * BluetoothEventReceiver, and connect requests become messages on a dedicated HandlerThread
 * handled by ConnectMessageCallback, while listener callbacks are posted to mainHandler. init must
 * run before getInstance returns anything but null; the constructor registers the receiver and may
 * start connecting to the cached device.
 */
package app.ble.engine;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import app.ble.api.BleDevice;
import app.ble.api.BleSessionHandler;
import app.ble.api.DeviceStateListener;
import lib.util.log.Logger;

import com.cyrato.braletia.core.DataPool;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.locks.ReentrantLock;

// ─────────────────────────────────────────────────────────────────────────────
//  WatchManager — Bluetooth Central Manager
//  Singleton dispatcher.
// ─────────────────────────────────────────────────────────────────────────────
@SuppressLint("DefaultLocale")
public class WatchManager {
    /**
     * The connect handler's messages, which ConnectMessageCallback handles.
     */
    static final int MSG_CONNECT = 0xD1;
    /**
     * Sent by reconnect() without an arg1, so the reconnect runs with no delay.
     */
    static final int MSG_RECONNECT = 0xD2;
    static final int MSG_DISCONNECT = 0xD3;

    // ── Fields (package-private for inner-class access) ─────────────────────
    Context context;
    /**
     * Built with the no-argument Handler constructor, so it uses the Looper of the thread that
     * calls init; that thread must have one.
     */
    Handler mainHandler;
    /**
     * Copy-on-write sets let posted lambdas iterate while register or unregister change them on
     * another thread.
     */
    CopyOnWriteArraySet<BleSessionHandler> listeners;
    CopyOnWriteArraySet<DeviceStateListener> deviceListeners;
    BluetoothAdapter bluetoothAdapter;
    Handler connectHandler;
    /**
     * Keyed by device MAC address; ConnectMessageCallback adds entries and unregister removes
     * them.
     */
    ConcurrentHashMap<String, DeviceConnection> connections;
// mark current connected device, initial value is null
    volatile DeviceChannel connectedDevice;
    /**
     * Fair lock taken by MSG_CONNECT and released by unregister or handleAclConnect when they find
     * it locked.
     */
    final ReentrantLock connectLock;

    /**
     * Attached to the current device on each MSG_CONNECT and removed when its DeviceConnection is
     * unregistered.
     */
    final DeviceStateListener connectionListener = new ChannelStateListener(this);

    private final BroadcastReceiver receiver = new BluetoothEventReceiver(this);
    private static WatchManager instance;
    /**
     * Field initializers run before the constructor body, so this callback exists when
     * connectHandler is built with it.
     */
    private Handler.Callback callback = new ConnectMessageCallback(this);

    private WatchManager(Context context) {
        this.context = context;

        HandlerThread connectHandlerThread = new HandlerThread("ConnectDisconnectHandler");
        connectHandlerThread.start();
        // Connect messages run on their own thread, which is never quit, so lock waits and delays
        // there do not hold up mainHandler.
        connectHandler = new Handler(connectHandlerThread.getLooper(), callback);
        connectLock = new ReentrantLock(true);

        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);

        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);

        intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        // A failed registration is ignored, leaving the manager without broadcast events.
        try {
            this.context.registerReceiver(receiver, intentFilter);
        } catch (Exception ignored) {
        }
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        mainHandler = new Handler();
        listeners = new CopyOnWriteArraySet<>();
        deviceListeners = new CopyOnWriteArraySet<>();
        connections = new ConcurrentHashMap<>();

        // if has cached device, connect directly
        final DeviceChannel cachedDevice = getCachedDevice();
        // Runs last, after the adapter, handlers and maps are set; the cached device connects
        // directly, not through MSG_CONNECT.
        if (cachedDevice != null) {
            logPeer(cachedDevice, "WatchManager initiated, has cache device, doConnect.");
            cachedDevice.connect();
        }
    }

    public static WatchManager getInstance() {
        return instance;
    }

    /**
     * Returns null when the adapter is disabled or DataPool has no MAC; otherwise the scanner's
     * channel for that address.
     */
    final DeviceChannel getCachedDevice() {
        final String cachedMac = DataPool.connectedDeviceMac();
        if (!(bluetoothAdapter.isEnabled()
                && !TextUtils.isEmpty(cachedMac))) {
            return null;
        }
        final BluetoothDevice cachedDevice = bluetoothAdapter.getRemoteDevice(cachedMac);
        return cachedDevice != null ? DeviceScanner.getInstance().getConnection(cachedDevice, this) : null;
    }

    final void stopScan() {
        if (!bluetoothAdapter.isDiscovering()) {
            return;
        }
        bluetoothAdapter.cancelDiscovery();
        Logger.debug(this, "stopScan!");
    }

    public void unregister(Object listener) {
        // Listeners are removed by type; a DeviceConnection is found by identity, its state
        // listener detached, connectLock released if no device is current or the current one has
        // the same address, and its map entry removed.
        if (listener instanceof BleSessionHandler managerListener) {
            listeners.remove(managerListener);
        } else if (listener instanceof DeviceStateListener deviceStateListener) {
            deviceListeners.remove(deviceStateListener);
        } else if (listener instanceof DeviceConnection) {
            for (DeviceConnection item : connections.values()) {
                if (listener == item) {
                    final BleDevice peer = item.getChannel();
                    final String peerAddress = peer.getAddress();

                    peer.removeListener(connectionListener);

                    if (connectLock.isLocked()) {
                        if (connectedDevice == null
                                || TextUtils.equals(connectedDevice.getAddress(), peerAddress)) {
                            try {
                                connectLock.unlock();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    connections.remove(peerAddress);
                    break;
                }
            }
        }
    }

    public void startScan() {
        // A running discovery is cancelled first, and startDiscovery is tried a second time if the
        // first call returns false.
        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
        boolean ok = bluetoothAdapter.startDiscovery();
        if (!ok) {
            ok = bluetoothAdapter.startDiscovery();
        }
        Logger.debug(this, "startScan : " + ok);
    }

    void reconnect() {
        connectHandler.obtainMessage(MSG_RECONNECT).sendToTarget();
    }

    public static void init(Context context) {
        // Each call builds a new manager, with its own handler thread and receiver, and replaces
        // the instance.
        instance = new WatchManager(context);
    }

    public void register(Object listener) {
        // Objects of other types are ignored.
        if (listener instanceof BleSessionHandler managerListener) {
            listeners.add(managerListener);
        } else if (listener instanceof DeviceStateListener deviceStateListener) {
            deviceListeners.add(deviceStateListener);
        }
    }

    /**
     * Always returns true; the message carries arg1 0, so the connect runs as soon as the handler
     * reaches it.
     */
    boolean queueConnect(DeviceChannel device) {
        connectHandler.obtainMessage(MSG_CONNECT, device).sendToTarget();
        return true;
    }

    void handleAclConnect(BluetoothDevice device) {
        // ACL-up for the current bonded device — attempt to init connection
        if (connectedDevice == null) {
            final DeviceChannel conn = DeviceScanner.getInstance().getConnection(device, this);
            connectHandler.postDelayed(() -> conn.connect(), 5500);
            logPeer(conn, "(ACL) doConnect(NEW device, current no device)");
            return;
        }

        logPeer(connectedDevice, String.format("(ACL) The current device: %1$s", connectedDevice.getStateName()));
        // 16: connecting, 17: connected
        if (connectedDevice.getState() == 16 || connectedDevice.getState() == 17) {
            return;
        }
// 区分目标设备是否已经是当前缓存设备。
        final boolean isBondSameAsCurrent = TextUtils.equals(device.getAddress(), connectedDevice.getAddress());
// 当前设备吻合，直接复用缓存
        if (isBondSameAsCurrent) {
            if (connectLock.isLocked()) {
                try {
                    connectLock.unlock();
                } catch (Exception ignored) {
                }
            }
            final Message msg = connectHandler.obtainMessage(MSG_CONNECT, connectedDevice);// push it to delayed queue
            msg.arg1 = 5500;
            msg.sendToTarget();
            logPeer(connectedDevice, "(ACL) doConnect(cached device)");
        } else {
            // A different address: the current connection is cleared, then the new channel
            // connects after 5500 ms.
            final DeviceConnection con = connections.get(connectedDevice.getAddress());
            if (con != null) {
                con.clearConnect();
            }
            // release current connection, connect the new one
            final DeviceChannel conn = DeviceScanner.getInstance().getConnection(device, this);
            connectHandler.postDelayed(() -> conn.connect(), 5500);
            logPeer(conn, "(ACL) doConnect(NEW device, current has device)");
        }
    }

    void queueDisconnect(DeviceChannel device) {
        connectHandler.obtainMessage(MSG_DISCONNECT, device).sendToTarget();
    }

    public boolean isConnected() {
        // True from the first MSG_CONNECT on, since this only tests whether a current device is
        // set.
        return connectedDevice != null;
    }

    public BleDevice getCurrentDevice() {
        return connectedDevice;
    }

    void logDevice(BluetoothDevice device, String text) {
        if (device == null) return;
        Logger.debug(this, String.format("(%1$s|%2$s) %3$s", device.getName(), device.getAddress(), text));
    }

    void logPeer(BleDevice device, String text) {
        if (device == null) return;
        Logger.info(this, String.format("(%1$s|%2$s) %3$s", device.name(), device.getAddress(), text));
    }
}
