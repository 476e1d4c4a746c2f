/*
 * Drives one device's connection through WearableManager and the GATT callbacks inherited from
 * BleDataEngine, turning their events into DeviceChannel state codes. The constructor registers
 * the MTK listener, the Find Me callback and the GATT client. unregister reverses those
 * registrations and is reached through MtkStateListener only when userDisconnected is set. After
 * connect starts an MTK connection, findCharacteristic either marks the channel connected or
 * retries service discovery up to three times before reporting failure. Failure goes through the
 * same listener path as a lost link.
 */
package app.ble.engine;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import app.ble.api.BleDevice;
import app.bluetooth.findme.FindMeStatusCallback;
import app.bluetooth.findme.FindMeStatusManager;
import app.bluetooth.gatt.GattEventHandler;
import app.bluetooth.gatt.GattRegistry;

import lib.util.log.Logger;

import com.mediatek.wearable.WearableListener;
import com.mediatek.wearable.WearableManager;

class DeviceConnection extends BleDataEngine {
    DeviceChannel device;
    WatchManager deviceManager;
    /**
     * When true, a terminal MTK state (0, 4 or 5) also unregisters this connection from the
     * registries and from WatchManager; connect resets it to false.
     */
    boolean userDisconnected = false;
    /**
     * Counts service discovery passes that did not find the characteristic; it is reset by connect
     * and by a successful find.
     */
    private int discoverRetries = 0;

    /**
     * Logs Find Me status changes.
     */
    @SuppressLint("DefaultLocale")
    private FindMeStatusCallback findMeStatusCallback = () -> {
        int status = FindMeStatusManager.getInstance().getStatus();

        Logger.debug(DeviceConnection.this,
                String.format("PxpFmStatus: %1$s",
                        (status == 0) ? "FIND_ME_STATUS_DISABLED" :
                                (status == 1) ? "FIND_ME_STATUS_NORMAL" :
                                        (status == 2) ? "FIND_ME_STATUS_USING" : ""));

    };



    /**
     * The listener holds this connection and changes its channel state. clearConnect,
     * findCharacteristic and onGattEvent also call it directly, so they share its terminal
     * handling.
     */
    private WearableListener mtkListener = new MtkStateListener(DeviceConnection.this);

    DeviceConnection(WatchManager manager, @NonNull DeviceChannel channel) {
        this.deviceManager = manager;
        this.device = channel;

        // Registering in the constructor means a connection receives MTK, Find Me and GATT events
        // from the moment it exists.
        this.register();
    }


    /**
     * Exceptions from disconnect and close are ignored, so the MTK disconnect always runs, even when gatt
     * is null.
     */
    private void closeGatt() {
        if (this.gatt != null) {
            try {
                this.gatt.disconnect();
                this.gatt.close();
            } catch (Exception except) {
            }
        }

        WearableManager.getInstance().disconnect();
    }

    private void register() {
        // Exceptions from the MTK or Find Me registration are swallowed, so the GATT client
        // registration below still runs.
        try {
            WearableManager.getInstance().registerWearableListener(this.mtkListener);

            FindMeStatusManager.getInstance().register(this.findMeStatusCallback);
            FindMeStatusManager.getInstance().registerCallback(this.findMeStatusCallback);
        } catch (Exception e) {
        }

        // register ble server to Gatt
        GattEventHandler client = this.getGattClient();
        GattRegistry.getInstance().register(client, null);
    }

    final void unregister() {
        // As in register, failures here are swallowed so the GATT client is always unregistered.
        try {
            WearableManager.getInstance().unregisterWearableListener(this.mtkListener);

            FindMeStatusManager.getInstance().unregister(this.findMeStatusCallback);
            FindMeStatusManager.getInstance().unregisterCallback(this.findMeStatusCallback);
        } catch (Exception e) {
        }

        GattEventHandler client = this.getGattClient();
        GattRegistry.getInstance().unregister(client);
    }


    BleDevice getChannel() {
        return this.device;
    }

    void disconnect() {
        // Set before the state change and close, so that when a terminal MTK state is reported,
        // MtkStateListener also unregisters this connection.
        this.userDisconnected = true;

        this.device.setState(32);
        this.closeGatt();
    }

    /**
     * Also marks the disconnect as user-initiated. If the MTK state is 4, 5 or 0, nothing more
     * runs. Otherwise the listener's none path runs directly: state 33, unregister, then
     * cancelAll.
     */
    void clearConnect() {
        Logger.info(this, "clear connect.");

        this.userDisconnected = true;

        // These are the codes that connect logs as STATE_NONE, STATE_CONNECT_FAIL and
        // STATE_CONNECT_LOST.
        int mtk = WearableManager.getInstance().getConnectState();
        if (mtk == 4 || mtk == 5 || mtk == 0) {
            return;
        }

        this.mtkListener.onConnectChange(0, 0);
    }

    /**
     * Clearing userDisconnected keeps the connection registered if this attempt fails. When the
     * value read is 3, disconnect() and destroy() run first and the connect is posted 2000 ms later; otherwise it
     * is posted with no delay.
     */
    void connect() {
        // Sets connecting (16) at once, before the MTK state is inspected, so listeners see the
        // attempt even when the real connect is delayed.
        this.device.setState(16);

        boolean hasConnected = false;
        this.userDisconnected = false;
        // Each new attempt gets a fresh budget of three rediscovery retries.
        this.discoverRetries = 0;

        WearableManager mtk = WearableManager.getInstance();
        int state = mtk.getConnectState();

        switch (state) {
            case 0:
                this.log("Before connect, MTK STATE_NONE");
                break;
            case 1:
                this.log("Before connect, MTK STATE_LISTEN");
                break;
            case 2:
                this.log("Before connect, MTK STATE_CONNECTING");
                break;
            case 3:
                this.log("Before connect, MTK STATE_CONNECTED");
                hasConnected = true;
                mtk.disconnect();
                mtk.destroy();
                break;
            case 4:
                this.log("Before connect, MTK STATE_CONNECT_FAIL");
                break;
            case 5:
                this.log("Before connect, MTK STATE_CONNECT_LOST");
                break;
            case 6:
                this.log("Before connect, MTK STATE_DISCONNECTING");
                break;
        }

        long delay;
        if (hasConnected) {
            delay = 2000;
        } else {
            delay = 0;
        }

        // The remote device is set inside the task, just before connect, so both calls happen
        // together on mainHandler after any teardown delay.
        mainHandler.postDelayed(() -> {
            mtk.setRemoteDevice(device.getDevice());
            mtk.connect();
        }, delay);
    }


    /**
     * Only logs, and only when the ACL device matches the remote device WearableManager is using;
     * it reports whether the GATT client holds a gatt object yet.
     */
    void onDeviceConnected(BluetoothDevice device) {
        WearableManager mtk = WearableManager.getInstance();
        BluetoothDevice mtkDevice = mtk.getRemoteDevice();
        if (mtkDevice != null && TextUtils.equals(mtkDevice.getAddress(), device.getAddress())) {
            GattEventHandler client = this.getGattClient();
            BluetoothGatt gatt = client.getGatt();
            this.logDevice(device, "ble connected(ACL) and gatt's " + ((gatt == null) ? "NULL" : "OK"));
        }
    }


    @Override
    public BluetoothGattCharacteristic findCharacteristic(BluetoothGatt gatt, int status) {
        BluetoothDevice device = gatt.getDevice();
        BluetoothGattCharacteristic characteristic = null;
        if (status == BluetoothGatt.GATT_SUCCESS) {
            this.logDevice(device, "GATT_SUCCESS");

            boolean isFind = false;

            BluetoothGattService service = gatt.getService(this.serviceUuid);
            if (service != null) {
                characteristic = service.getCharacteristic(this.characteristicUuid);
                if (characteristic != null) {
                    this.logDevice(device, "BLE service and characteristic found!");
                    isFind = true;

                    // Connected (17) is posted 500 ms later, so ChannelStateListener starts sync
                    // and the heartbeat only after that delay.
                    this.mainHandler.postDelayed(() -> DeviceConnection.this.device.setState(17), 500);
                    this.discoverRetries = 0;
                }
            }

            // Misses 1, 2 and 3 set state 16 and run discovery again. On the fourth,
            // discoverRetries is 4, which is more than 3, so the connect-fail code 4 goes to the
            // listener: state 33, unregister if user-initiated, then cancelAll.
            if (!isFind) {
                this.discoverRetries += 1;
                if (this.discoverRetries > 3) {
                    this.logDevice(device, "rediscoverServices 3 times, connect failed.");
                    this.mtkListener.onConnectChange(0, 4);
                } else {
                    this.logDevice(device, "not connected, do discoverServices again.");
                    this.device.setState(16);
                    gatt.discoverServices();
                }
            }
        }

        return characteristic;
    }

    @Override
    public void onGattEvent(BluetoothGatt gatt, int status, int newState) {
        BluetoothDevice device = gatt.getDevice();

        // A GATT connection only reports connecting (16); the channel becomes 17 only once
        // findCharacteristic finds the characteristic.
        if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothGatt.STATE_CONNECTED) {
            this.logDevice(device, "onConnectionStateChange: gatt connected, discovering Services.");

            this.device.setState(16);
        } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
            this.logDevice(device, "onConnectionStateChange: gatt disconnected");

            this.mtkListener.onConnectChange(0, 5);
        }
    }

    /**
     * Labels the line with the given device; log below uses the channel's own name and address
     * instead.
     */
    void logDevice(BluetoothDevice device, String content) {
        if (device == null) {
            return;
        }

        Logger.debug(this, String.format("(%1$s|%2$s) %3$s", device.getName(), device.getAddress(), content));
    }

    void log(String content) {
        if (this.device == null) {
            return;
        }

        Logger.debug(this, String.format("(%1$s|%2$s) %3$s", this.device.name(), this.device.getAddress(), content));
    }
}
