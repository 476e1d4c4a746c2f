/*
 * Wraps one Bluetooth device as a BleDevice with an integer state and its own set of state
 * listeners. Going by stateName, the states are 0 none, 16 connecting, 17 connected, 32
 * disconnecting and 33 disconnected. connect and disconnect update the global pools and hand the
 * actual queuing to WatchManager. setState is the one place the state changes, and it posts
 * listener callbacks to the main looper.
 */
package app.ble.engine;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import app.ble.api.BleDevice;
import app.ble.api.DeviceStateListener;
import app.sync.SyncListenerRegistry;

import lib.util.log.Logger;

import com.cyrato.braletia.core.DataPool;
import com.cyrato.braletia.core.RealmPool;

import java.util.concurrent.CopyOnWriteArraySet;

class DeviceChannel implements BleDevice {
    private BluetoothDevice bluetoothDevice;
    /**
     * A copy-on-write set lets listeners be added or removed while a notification snapshot is
     * being iterated, and a listener added twice is stored once.
     */
    private CopyOnWriteArraySet<DeviceStateListener> stateListeners;
    private WatchManager manager;
    /**
     * Bound to the main looper, so the device-switch work in connect and all listener callbacks
     * run on the main thread, whatever thread calls in.
     */
    private Handler handler;
    /**
     * Starts at 0 (STATE_NONE), so the first setState(0) is ignored as a repeat.
     */
    private volatile int state = 0;

    DeviceChannel(@NonNull BluetoothDevice bluetoothDevice, WatchManager manager) {
        this.bluetoothDevice = bluetoothDevice;
        this.manager = manager;
        this.stateListeners = new CopyOnWriteArraySet<>();
        this.handler = new Handler(Looper.getMainLooper());
    }




    @Override
    public BluetoothDevice getDevice() {
        return this.bluetoothDevice;
    }

    @Override
    public synchronized int getState() {
        return this.state;
    }

    @Override
    public String getAddress() {
        // Yields "" instead of null when the device or its address is missing, so log formatting
        // and address-keyed lookups always get a string.
        return (this.bluetoothDevice != null && this.bluetoothDevice.getAddress() != null)
                && this.bluetoothDevice.getAddress() != null
                ? this.bluetoothDevice.getAddress()
                : "";
    }

    @Override
    public boolean connect() {
        log("doConnect");

        // The block runs later on the main thread, so queueConnect below can return before the
        // active device, the database and the switch listeners are updated.
        this.handler.post(() -> {
            // assign active device
            String prevMac = DataPool.connectedDeviceMac();
            DataPool.connectedDevice(DeviceChannel.this);

            // open db for current device
            RealmPool.initForDevice(DeviceChannel.this);

            // notify listener for device switching
            SyncListenerRegistry.getInstance().dispatchDeviceSwitch(prevMac, DeviceChannel.this);
        });


        // queue connection
        return this.manager.queueConnect(this);
    }

    @Override
    public void disconnect() {
        log("doDisconnect");

        // clear global vars.
        DataPool.clearConnect();

        // queue disconnect
        this.manager.queueDisconnect(this);
    }

    void reconnect() {
        log("doReconnect");
        this.manager.reconnect();
    }

    String getStateName() {
        return stateName(this.state);
    }

    @Override
    public String name() {
        return (this.bluetoothDevice != null && this.bluetoothDevice.getName()!= null)
                ? this.bluetoothDevice.getName()
                : "";
    }

    @Override
    public void addListener(DeviceStateListener listener) {
        this.stateListeners.add(listener);
    }

    @Override
    public void removeListener(DeviceStateListener listener) {
        if (this.stateListeners.contains(listener)) {
            this.stateListeners.remove(listener);
        }
    }

    /**
     * Setting the current state again is ignored, so listeners only see changes. The post captures
     * newState and the listeners of this moment, so they receive this value even if the state or
     * the listeners change before it runs.
     */
    synchronized void setState(int newState) {
        if (newState == this.state) {
            return;
        }

        this.state = newState;

        Logger.info(this, String.format("(%1$s|%2$s) %3$s", this.name(), this.getAddress(), stateName(this.state)));

        // notify listeners
        final DeviceStateListener[] listeners = this.stateListeners.toArray(new DeviceStateListener[0]);
        this.handler.post(() -> {
            for (DeviceStateListener stateListener : listeners) {
                stateListener.onStateChanged(DeviceChannel.this, newState);
            }
        });
    }


    private void log(String message) {
        Logger.debug(this, String.format("(%1$s|%2$s) %3$s", this.name(), this.getAddress(), message));
    }


    /**
     * Maps the five known codes to names; any other value gives "", so the setState log line shows
     * an empty name.
     */
    private String stateName(int state) {
        return state == 0
                ? "STATE_NONE"
                : state == 16
                ? "STATE_CONNECTING"
                : state == 17
                ? "STATE_CONNECTED"
                : state == 32
                ? "STATE_DISCONNECTING"
                : state == 33
                ? "STATE_DISCONNECTED"
                : "";
    }
}
