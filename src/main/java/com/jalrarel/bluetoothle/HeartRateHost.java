package com.jalrarel.bluetoothle;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import app.bluetooth.gatt.GattEventHandler;

import com.mediatek.wearable.WearableManager;

import java.util.TreeSet;
import java.util.UUID;

/**
 * Heart Rate profile client of the link: enables the watch's Heart Rate Measurement notifications
 * and hands each heart rate to FitnessActivity's list.
 */
class HeartRateHost extends GattEventHandler {
    private static final UUID HEART_RATE = UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb");
    private static final UUID MEASUREMENT = UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    final FitnessActivity activity;

    HeartRateHost(FitnessActivity activity) {
        this.activity = activity;
        TreeSet<UUID> uuids = new TreeSet<>();
        uuids.add(MEASUREMENT);
        addUuids(uuids);
    }

    /**
     * Does nothing without a connected watch that has the service; the link's next service
     * discovery tries again.
     */
    void enable() {
        BluetoothGatt gatt = getGatt();
        BluetoothGattService service = gatt == null ? null : gatt.getService(HEART_RATE);
        BluetoothGattCharacteristic measurement = service == null ? null : service.getCharacteristic(MEASUREMENT);
        BluetoothGattDescriptor config = measurement == null ? null : measurement.getDescriptor(CLIENT_CONFIG);
        if (config == null || !WearableManager.getInstance().isAvailable()) {
            return;
        }
        gatt.setCharacteristicNotification(measurement, true);
        config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        gatt.writeDescriptor(config);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        enable();
    }

    /**
     * Flag bit 0 tells whether the value is 8 or 16 bits.
     */
    @Override
    public void onCharacteristicValueChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, String value) {
        if (!MEASUREMENT.equals(characteristic.getUuid())) {
            return;
        }
        int flags = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
        int format = (flags & 1) == 1 ? BluetoothGattCharacteristic.FORMAT_UINT16 : BluetoothGattCharacteristic.FORMAT_UINT8;
        Integer heartRate = characteristic.getIntValue(format, 1);
        if (heartRate != null) {
            activity.runOnUiThread(new HeartRateUpdater(this, heartRate));
        }
    }
}
