package app.bluetooth.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;

import java.util.LinkedList;

/**
 * Owns the link's BluetoothGattCallback (a GattEventForwarder, which hands every callback to the
 * GattRegistry) and runs the queued GattRequests one at a time: the next one starts when the
 * callback of the one in flight arrives. Requests are dropped while the services are not
 * discovered.
 */
public class GattRequestManager
{
    private static GattRequestManager instance;

    final GattRegistry eventHandler = GattRegistry.getInstance();
    final LinkedList<GattRequest> queue = new LinkedList<>();
    volatile int pendingOperations = 0;
    volatile boolean servicesDiscovered = false;
    private final BluetoothGattCallback gattCallback = new GattEventForwarder(this);

    public static synchronized GattRequestManager getInstance()
    {
        if (instance == null)
        {
            instance = new GattRequestManager();
        }
        return instance;
    }

    public BluetoothGattCallback getGattCallback()
    {
        return gattCallback;
    }

    public void writeCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic)
    {
        synchronized (queue)
        {
            queue.add(new GattRequest(gatt, characteristic, 2));
        }
        processNext();
    }

    void processNext()
    {
        GattRequest request;
        synchronized (queue)
        {
            if (!servicesDiscovered)
            {
                queue.clear();
                return;
            }
            if (pendingOperations > 0 || queue.isEmpty())
            {
                return;
            }
            request = queue.poll();
            pendingOperations = 1;
        }
        request.execute();
    }
}
