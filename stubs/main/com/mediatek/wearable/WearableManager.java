package com.mediatek.wearable;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.bluetooth.gatt.GattEventHandler;
import app.bluetooth.gatt.GattRegistry;
import app.bluetooth.gatt.GattRequestManager;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stands in for the MediaTek wearable SDK's WearableManager (not served): the link to the remote
 * watch. connect() opens a GATT connection to the remote device whose callbacks go to the app's
 * dispatch (GattRequestManager, GattRegistry); the manager follows that connection through its own
 * profile (services discovered = connected) and reports each change of its state 0..6 to the
 * listeners. A connection attempt that is not up after 30 s is given up, as Android gives it up: the
 * link is then connect failed (4). The tag and the config resource given to init are not read.
 */
public class WearableManager {
    private static final long CONNECT_TIMEOUT_MS = 30000;
    private static WearableManager instance;

    private final CopyOnWriteArraySet<WearableListener> listeners = new CopyOnWriteArraySet<>();
    private final GattEventHandler linkProfile = new GattEventHandler() {
        @Override
        public void onConnectionChanged(BluetoothGatt gatt, int status, int newState) {
            onLinkChanged(gatt, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            onLinkReady(gatt, status);
        }
    };
    private Context context;
    private BluetoothDevice remoteDevice;
    volatile BluetoothGatt gatt;
    private volatile int state = 0;
    private final Handler timeouts = new Handler(Looper.getMainLooper());

    public static synchronized WearableManager getInstance() {
        if (instance == null) {
            instance = new WearableManager();
        }
        return instance;
    }

    public boolean init(boolean autoReconnect, Context context, String tag, int configResId) {
        this.context = context.getApplicationContext();
        GattRegistry.getInstance().register(linkProfile, null);
        return true;
    }

    public void registerWearableListener(WearableListener listener) {
        listeners.add(listener);
    }

    public void unregisterWearableListener(WearableListener listener) {
        listeners.remove(listener);
    }

    public void setRemoteDevice(BluetoothDevice device) {
        remoteDevice = device;
    }

    public BluetoothDevice getRemoteDevice() {
        return remoteDevice;
    }

    public int getConnectState() {
        return state;
    }

    public boolean isAvailable() {
        return state == 3;
    }

    public boolean isConnecting() {
        return state == 2;
    }

    /**
     * The firmware version of the remote device's wearable link; this stand-in's link does not
     * learn it, so it is 0.
     */
    public int getRemoteDeviceVersion() {
        return 0;
    }

    /**
     * 1 for data over GATT (DOGP), 0 for SPP; this stand-in's link is GATT only.
     */
    public int getWorkingMode() {
        return 1;
    }

    /**
     * Answers with what the link knows of the remote device (null without one).
     */
    public void requestDeviceInfo(DeviceInfoListener listener) {
        BluetoothDevice device = remoteDevice;
        listener.onDeviceInfo(device == null ? null : new DeviceInfo(device.getName(), device.getAddress(), state, getWorkingMode()));
    }

    public synchronized void connect() {
        if (remoteDevice == null || context == null || state == 2 || state == 3) {
            return;
        }
        close();
        setState(2);
        BluetoothGatt attempt = remoteDevice.connectGatt(context, false, GattRequestManager.getInstance().getGattCallback());
        gatt = attempt;
        timeouts.postDelayed(() -> giveUp(attempt), CONNECT_TIMEOUT_MS);
    }

    private synchronized void giveUp(BluetoothGatt attempt) {
        if (attempt == gatt && state == 2) {
            close();
            setState(4);
        }
    }

    public synchronized void disconnect() {
        if (state == 2 || state == 3) {
            setState(6);
            close();
            setState(0);
        }
    }

    public synchronized void destroy() {
        disconnect();
        remoteDevice = null;
    }

    private synchronized void onLinkChanged(BluetoothGatt gatt, int newState) {
        if (gatt != this.gatt) {
            return;
        }
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            gatt.discoverServices();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            close();
            setState(state == 3 ? 5 : 4);
        }
    }

    private synchronized void onLinkReady(BluetoothGatt gatt, int status) {
        if (gatt == this.gatt && status == BluetoothGatt.GATT_SUCCESS) {
            setState(3);
        }
    }

    private synchronized void close() {
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
    }

    private synchronized void setState(int newState) {
        int oldState = state;
        state = newState;
        for (WearableListener listener : listeners) {
            listener.onConnectChange(oldState, newState);
        }
    }
}
