package app.bluetooth.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

/**
 * A sender's session on the link: its writes join the GattRequestManager queue, so they go out one
 * at a time with every other GATT request.
 */
public class SessionManager
{
    public static SessionManager start()
    {
        return new SessionManager();
    }

    public void writeCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic)
    {
        GattRequestManager.getInstance().writeCharacteristic(gatt, characteristic);
    }
}
