/*
 * Wraps one GATT read or write aimed at either a characteristic or a descriptor; execute issues
 * the matching BluetoothGatt call on the stored gatt. Results are not kept here; Android reports
 * them later through the GATT callbacks.
 */
package app.bluetooth.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.util.Log;

class GattRequest
{
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic characteristic;
    private BluetoothGattDescriptor descriptor;
    private int requestType;

    public GattRequest(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int requestType)
    {
        this.requestType = requestType;
        this.gatt = gatt;
        this.characteristic = characteristic;
    }

    /**
     * Leaves characteristic null, which is what lets execute reach the descriptor branch.
     */
    public GattRequest(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int requestType)
    {
        this.requestType = requestType;
        this.gatt = gatt;
        this.descriptor = descriptor;
    }

    // requestType: 1 = read, 2 = write
    public void execute()
    {
        Log.d("[wearable]GattRequest", "excuteRequest(), action: " + requestType);
        // A characteristic, when present, wins over the descriptor; with both null nothing is
        // sent, and a requestType other than 1 or 2 only logs.
        if (characteristic != null)
        {
            if (requestType == 1)
            {
                gatt.readCharacteristic(characteristic);
            } else
            if (requestType == 2)
            {
                gatt.writeCharacteristic(characteristic);
            }
        }
        else if (descriptor != null)
        {
            if (requestType == 1)
            {
                gatt.readDescriptor(descriptor);
            } else
            if (requestType == 2)
            {
                gatt.writeDescriptor(descriptor);
            }
        }
    }
}
