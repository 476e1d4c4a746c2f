/*
 * Process-wide singleton that records discovered classic Bluetooth devices whose names contain
 * "itouch" in any case, kept unique by address, and hands out one DeviceChannel per address.
 * addItouchDevice filters and records scan results, and isBondedItouch checks a device without
 * recording it. getConnection records the device if it is new, then reuses or creates the channel
 * for its address. clear empties only the scanned devices; channels in connections remain.
 */
package app.ble.engine;

import android.bluetooth.BluetoothDevice;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

class DeviceScanner {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static DeviceScanner instance;
    /**
     * Uniqueness is enforced by address through containsAddress rather than by set equality of the
     * device objects.
     */
    private Set<BluetoothDevice> scannedDevices = new HashSet<>();
    private Set<DeviceChannel> connections = new HashSet<>();

    private DeviceScanner() {
    }

    static DeviceScanner getInstance() {
        if (null == instance) {
            instance = new DeviceScanner();
        }
        return instance;
    }

    /**
     * Linear scan comparing addresses with TextUtils.equals; a null device returns false.
     */
    private boolean containsAddress(BluetoothDevice device) {
        if (null == device) {
            return false;
        }
        for (BluetoothDevice itemAdded : scannedDevices) {
            if (TextUtils.equals(itemAdded.getAddress(), device.getAddress()))
                return true;
        }
        return false;
    }


    void clear() {
        scannedDevices.clear();
    }

    boolean addItouchDevice(BluetoothDevice device) {
        if (null == device) {
            return false;
        }
        String deviceName = device.getName();
        String address = device.getAddress();
        // A null or empty name or address is rejected before any matching.
        if (!TextUtils.isEmpty(deviceName) && !TextUtils.isEmpty(address)) {
            // Lowercasing with Locale.ROOT lets "iTOUCH-01" match, and only DEVICE_TYPE_CLASSIC
            // passes; a new address returns true, while the same address again returns false.
            if (deviceName.toLowerCase(Locale.ROOT).contains("itouch") && device.getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC)
                if (!containsAddress(device)) {
                    scannedDevices.add(device);
                    return true;
                }
        }
        return false;
    }

    boolean isBondedItouch(BluetoothDevice device) {
        if(null == device){
            return false;
        }
        String name = device.getName();
        // A null name is treated as empty, so toLowerCase cannot throw, and such a device then
        // fails the name test.
        String deviceName = name == null ? "" : name;
        // True only for classic-type devices whose name contains "itouch" and that are already
        // bonded.
        return device.getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC &&
                deviceName.toLowerCase(Locale.ROOT).contains("itouch") &&
                device.getBondState() == BluetoothDevice.BOND_BONDED;
    }

    /**
     * The result of addItouchDevice is ignored, so a channel is created even for a device it
     * rejects.
     */
    DeviceChannel getConnection(@NonNull BluetoothDevice device, @NonNull WatchManager itouch) {
        if (!containsAddress(device)) {
            addItouchDevice(device);
        }
        // Looks up an existing channel by address and returns the first match.
        for (DeviceChannel connection : connections) {
            if (TextUtils.equals(connection.getAddress(), device.getAddress())) {
                return connection;
            }
        }
        // A new channel is kept in connections, so later calls for the same address reuse it.
        DeviceChannel connection = new DeviceChannel(device, itouch);
        connections.add(connection);
        return connection;
    }

}
