/*
 * Declares one callback for each GATT client event the code reacts to: connection change, RSSI
 * read, characteristic change, read and write, descriptor read and write, service discovery, MTU
 * change and reliable-write completion. Each callback is handed the BluetoothGatt the event came
 * from. The interface holds no state and sets no call order, leaving both to its implementers.
 */
package app.bluetooth.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

public interface GattCallbackListener
{
    void onConnectionChanged(BluetoothGatt gatt, int state);

    void onRssiRead(BluetoothGatt gatt, int rssi, int status);

    void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

    void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int value);

    void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status);

    void onServicesDiscovered(BluetoothGatt gatt, int status);

    void onMtuChanged(BluetoothGatt gatt, int mtu, int status);

    void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

    void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status);

    void onReliableWriteCompleted(BluetoothGatt gatt, int mtu, int status);
}
