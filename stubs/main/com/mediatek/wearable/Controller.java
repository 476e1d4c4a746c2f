package com.mediatek.wearable;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import app.bluetooth.gatt.GattEventHandler;
import app.bluetooth.gatt.GattRegistry;
import app.bluetooth.gatt.GattRequestManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Stands in for the MediaTek wearable SDK's Controller (not served): one channel of the link to the
 * watch. send() writes the frame "<cmdType> <cmd> <length> " followed by the data to characteristic
 * 0x2B01 (service 0x18B0) of the WearableManager's GATT connection and waits for the write to be
 * confirmed; every value the watch notifies on that characteristic goes to onReceive(), every
 * change of the WearableManager's link state to onConnectionStateChange(). The receiver tags are
 * kept for the subclass to match the received data against.
 */
public abstract class Controller {
    private static final UUID SERVICE = UUID.fromString("000018b0-0000-1000-8000-00805f9b34fb");
    private static final UUID CHARACTERISTIC = UUID.fromString("00002b01-0000-1000-8000-00805f9b34fb");

    private final String tag;
    private final int cmdType;
    private final Semaphore written = new Semaphore(0);
    private HashSet<String> receiverTags = new HashSet<>();
    private final GattEventHandler profile = new GattEventHandler() {
        @Override
        public void onCharacteristicValueChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, String value) {
            onReceive(value.getBytes());
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            written.release();
        }
    };

    public Controller(String tag, int cmdType) {
        this.tag = tag;
        this.cmdType = cmdType;
        TreeSet<UUID> uuids = new TreeSet<>();
        uuids.add(CHARACTERISTIC);
        profile.addUuids(uuids);
        GattRegistry.getInstance().register(profile, null);
        WearableManager.getInstance().registerWearableListener(new WearableListener() {
            @Override
            public void onDeviceChange(BluetoothDevice device) {
            }

            @Override
            public void onDeviceScan(BluetoothDevice device) {
            }

            @Override
            public void onConnectChange(int oldState, int newState) {
                onConnectionStateChange(newState);
            }

            @Override
            public void onModeSwitch(int mode) {
            }
        });
    }

    public void setReceiverTags(HashSet<String> tags) {
        receiverTags = tags;
    }

    public HashSet<String> getReceiverTags() {
        return receiverTags;
    }

    /**
     * Throws IllegalStateException when the link is not connected or the watch does not confirm the
     * write within 5 s. With progress set, onProgress(1) follows the confirmed write.
     */
    public synchronized void send(String cmd, byte[] data, boolean response, boolean progress, int priority) {
        BluetoothGatt gatt = WearableManager.getInstance().gatt;
        BluetoothGattService service = gatt == null ? null : gatt.getService(SERVICE);
        BluetoothGattCharacteristic characteristic = service == null ? null : service.getCharacteristic(CHARACTERISTIC);
        if (characteristic == null || WearableManager.getInstance().getConnectState() != 3) {
            throw new IllegalStateException(tag + " the link is not connected");
        }
        byte[] head = (cmdType + " " + cmd + " " + data.length + " ").getBytes();
        byte[] frame = Arrays.copyOf(head, head.length + data.length);
        System.arraycopy(data, 0, frame, head.length, data.length);
        written.drainPermits();
        characteristic.setValue(frame);
        GattRequestManager.getInstance().writeCharacteristic(gatt, characteristic);
        try {
            if (!written.tryAcquire(5, TimeUnit.SECONDS)) {
                throw new IllegalStateException(tag + " the write of " + cmd + " was not confirmed");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
        if (progress) {
            onProgress(1f);
        }
    }

    public void onReceive(byte[] data) {
    }

    public void onConnectionStateChange(int state) {
    }

    protected void onProgress(float progress) {
    }
}
