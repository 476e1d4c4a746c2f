package com.jalrarel.bluetoothle;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import app.alert.finder.FindDeviceManager;
import app.bluetooth.gatt.GattEventHandler;
import app.bluetooth.gatt.GattRegistry;
import app.bluetooth.gatt.SessionManager;

import com.mediatek.wearable.WearableManager;

import java.util.UUID;

/**
 * Find-me profile: a client profile of the link that writes the alert level (0 none, 2 high) to the
 * watch's Immediate Alert service and sets the device finder's state (1 idle, 2 finding).
 */
public class FindMeProfile {
    private static final UUID IMMEDIATE_ALERT = UUID.fromString("00001802-0000-1000-8000-00805f9b34fb");
    private static final UUID ALERT_LEVEL = UUID.fromString("00002a06-0000-1000-8000-00805f9b34fb");
    private static final GattEventHandler profile = new GattEventHandler();

    public static void init(Context context) {
        GattRegistry.getInstance().register(profile, null);
    }

    /**
     * Without a connected watch that has the service, nothing is written and the finder is idle.
     */
    public static void setAlertLevel(int level) {
        BluetoothGatt gatt = profile.getGatt();
        BluetoothGattService service = gatt == null ? null : gatt.getService(IMMEDIATE_ALERT);
        BluetoothGattCharacteristic alert = service == null ? null : service.getCharacteristic(ALERT_LEVEL);
        if (alert == null || !WearableManager.getInstance().isAvailable()) {
            FindDeviceManager.getInstance().setState(1);
            return;
        }
        alert.setValue(level, BluetoothGattCharacteristic.FORMAT_UINT8, 0);
        alert.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        SessionManager.start().writeCharacteristic(gatt, alert);
        FindDeviceManager.getInstance().setState(level == 0 ? 1 : 2);
    }
}
