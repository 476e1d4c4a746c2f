/*
 * Turns system Bluetooth broadcasts into actions on the shared WatchManager. Found and bonded
 * devices become DeviceChannel objects handed to each registered BleSessionHandler. Adapter off
 * tears down the heartbeat and the current connection, and adapter on schedules a reconnect to the
 * current or cached device. Listener callbacks are posted to manager.mainHandler, so they run on
 * that handler's thread and not on the broadcast thread. DeviceScanner holds the shared device
 * list: it is cleared when discovery starts or the adapter comes on, and addItouchDevice decides
 * which devices are reported. ACL connect events go either to the open DeviceConnection or to
 * WatchManager.handleAclConnect.
 */
package app.ble.engine;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.ble.api.BleSessionHandler;
import lib.util.log.Logger;
import app.sync.SyncListenerRegistry;

import com.mediatek.wearable.WearableManager;
import com.cyrato.braletia.core.DataPool;

import java.util.Set;

// ─────────────────────────────────────────────────────────────────────────────
//  BroadcastReceiver — bluetooth state changes & device discovery events
// ─────────────────────────────────────────────────────────────────────────────
class BluetoothEventReceiver extends BroadcastReceiver {
    /**
     * The WatchManager whose handlers, listener sets, adapter and connection map every branch
     * reads; it is set once by the constructor.
     */
    final WatchManager manager;

    BluetoothEventReceiver(WatchManager watchManager) {
        manager = watchManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final var intentAction = intent.getAction();
        // A null action returns early because a switch on a null String would throw
        // NullPointerException.
        if (intentAction == null) {
            return;
        }
        switch (intentAction) {
// ── Device found ────────────────────────────────────────────────────
            case BluetoothDevice.ACTION_FOUND -> {
                final BluetoothDevice foundDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Devices without a name are dropped here, so unnamed advertisers never reach the
                // scanner or the listeners.
                if (foundDevice == null || TextUtils.isEmpty(foundDevice.getName())) {
                    return;
                }
                Logger.debug(this,
                        String.format("(%1$s|%2$s|%3$d) device found",
                                foundDevice.getName(),
                                foundDevice.getAddress(),
                                foundDevice.getType()));
                // A DeviceChannel is built and announced only when addItouchDevice returns true; a
                // device it rejects produces nothing.
                if (DeviceScanner.getInstance().addItouchDevice(foundDevice)) {
                    final DeviceChannel pendingDevice = DeviceScanner.getInstance().getConnection(foundDevice, manager);
                    // The channel is captured in a final local, so the posted lambda can pass the
                    // same object to each listener's bindDevice.
                    manager.mainHandler.post(() -> {
                        for (BleSessionHandler listener : manager.listeners) {
                            listener.bindDevice(pendingDevice);
                        }
                    });
                }
            }
// ── Discovery started ───────────────────────────────────────────────
            case BluetoothAdapter.ACTION_DISCOVERY_STARTED -> {
                Logger.debug(this, "discover started.");
                // The heartbeat is stopped and the scanner list emptied before listeners get
                // start, so a new scan begins from an empty list.
                HeartBeatManager.getInstance().shutdown();
                DeviceScanner.getInstance().clear();
                manager.mainHandler.post(() -> {
                    for (BleSessionHandler listener : manager.listeners) {
                        listener.start();
                    }
                });

                // Also emit any system-cached bonded devices
                final Set<BluetoothDevice> bondedDevices = manager.bluetoothAdapter.getBondedDevices();
                // With no bonded devices the method returns here; the start callbacks are already
                // posted at this point.
                if (bondedDevices == null || bondedDevices.isEmpty()) {
                    return;
                }
                // Bonded devices pass through the same addItouchDevice filter as found ones, so
                // listeners get them through bindDevice even if discovery never reports them.
                for (BluetoothDevice bondedDevice : bondedDevices) {
                    if (!DeviceScanner.getInstance().addItouchDevice(bondedDevice)) {
                        continue;
                    }
                    final DeviceChannel cached = DeviceScanner.getInstance().getConnection(bondedDevice, manager);
                    manager.logDevice(cached.getDevice(), "system cached device callback.");
                    manager.mainHandler.post(() -> {
                        for (BleSessionHandler listener : manager.listeners) {
                            listener.bindDevice(cached);
                        }
                    });
                }
            }
// ── Discovery finished ──────────────────────────────────────────────
            case BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> {
                Logger.debug(this, "discover finished.");
                // Each listener gets onStop when discovery ends, whether it ended on its own or
                // through stopScan.
                manager.mainHandler.post(() -> {
                    for (BleSessionHandler listener : manager.listeners) {
                        listener.onStop();
                    }
                });
            }
// ── Adapter state change ────────────────────────────────────────────
            case BluetoothAdapter.ACTION_STATE_CHANGED -> {
                // A missing extra yields 0, which matches neither STATE_OFF nor STATE_ON, so such
                // a broadcast changes nothing.
                final int adapterState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                if (adapterState == BluetoothAdapter.STATE_OFF) {
                    Logger.info(this, "Bluetooth's off.");
                    // Discovery is checked before stopScan cancels it, so listeners get onStop
                    // only if a scan was actually running.
                    final boolean isDiscovering = manager.bluetoothAdapter.isDiscovering();
                    if (isDiscovering) {
                        manager.mainHandler.post(() -> {
                            for (BleSessionHandler listener : manager.listeners) {
                                listener.onStop();
                            }
                        });
                    }
                    manager.stopScan();
                    HeartBeatManager.getInstance().shutdown();
                    // With a current device, its DeviceConnection is cleared; if the map has no
                    // entry for its address, the WearableManager connection is disconnected and
                    // destroyed instead. connectedDevice itself stays set.
                    if (manager.connectedDevice != null) {
                        DeviceConnection conn = manager.connections.get(manager.connectedDevice.getAddress());
                        if (conn != null) {
                            conn.clearConnect();
                        } else {
                            WearableManager.getInstance().disconnect();
                            WearableManager.getInstance().destroy();
                        }
                    }
                } else if (adapterState == BluetoothAdapter.STATE_ON) {
                    Logger.info(this, "Bluetooth's on!");
                    // The scanner list is emptied so devices seen before the adapter went off are
                    // not reused.
                    DeviceScanner.getInstance().clear();
                    final DeviceChannel recoveredDevice;
                    // With no current device, the channel for the MAC cached in DataPool is used
                    // and announced through dispatchDeviceSwitch; otherwise the current device is
                    // reused without a dispatch.
                    if (manager.connectedDevice == null) {
                        recoveredDevice = manager.getCachedDevice();
                        if (recoveredDevice != null) {
                            SyncListenerRegistry.getInstance().dispatchDeviceSwitch("BLE STATE_ON, special handle", recoveredDevice);
                        }
                    } else {
                        recoveredDevice = manager.connectedDevice;
                    }
                    // After 5500 ms the check reads manager.connectedDevice again, not
                    // recoveredDevice, so if a connect started meanwhile (state 16 or 17) no
                    // second connect is made.
                    manager.mainHandler.postDelayed(() -> {
                        // 16: connecting, 17: connected
                        if ((manager.connectedDevice != null) && ((manager.connectedDevice.getState() == 16) || (manager.connectedDevice.getState() == 17))) {
                            return;
                        }
                        if (recoveredDevice != null) {
                            manager.logPeer(recoveredDevice, "BLE ON && no connection was triggered, doConnect.");
                            recoveredDevice.connect();
                        }
                    }, 5500L);
                }
            }
// ── Bond state change ───────────────────────────────────────────────
            case BluetoothDevice.ACTION_BOND_STATE_CHANGED -> {
                final BluetoothDevice bondDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                final int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, 0);
                // Bond changes are only logged; BOND_BONDING and a null device fall through both
                // tests.
                if ((bondDevice != null) && (bondState == BluetoothDevice.BOND_BONDED)) {
                    manager.logDevice(bondDevice, "bounded");
                } else if ((bondDevice != null) && (bondState == BluetoothDevice.BOND_NONE)) {
                    manager.logDevice(bondDevice, "unbonded.");
                }
            }
// ── ACL connected (system-level) ────────────────────────────────────
            case BluetoothDevice.ACTION_ACL_CONNECTED -> {
                final BluetoothDevice aclTarget = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                manager.logDevice(aclTarget, "connected(ACL level)");
                // An LE device whose name equals the current device's name is matched by name, not
                // address, and handed to that device's DeviceConnection.onDeviceConnected.
                if (aclTarget.getType() == BluetoothDevice.DEVICE_TYPE_LE && manager.connectedDevice != null &&
                        TextUtils.equals(aclTarget.getName(), manager.connectedDevice.name())) {
                    DeviceConnection conn = manager.connections.get(manager.connectedDevice.getAddress());
                    if (conn != null) {
                        conn.onDeviceConnected(aclTarget);
                    }
                } else if (TextUtils.equals(aclTarget.getAddress(), DataPool.connectedDeviceMac()) || DeviceScanner.getInstance().isBondedItouch(aclTarget)) {
                    manager.handleAclConnect(aclTarget);
                }
            }
// ── ACL disconnected (system-level) ────────────────────────────────
            case BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
                final BluetoothDevice aclDisconnected = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // ACL disconnects are only logged; connection teardown is not driven from here.
                manager.logDevice(aclDisconnected, "disconnected(ACL level)");
            }
            default -> {
                // ignored
            }
        }
    }
}
