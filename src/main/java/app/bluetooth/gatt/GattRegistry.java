package app.bluetooth.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Keeps the registered client profiles and hands each callback of the link's BluetoothGatt to them:
 * the callback becomes a GattEvent message on the profile's handler, if checkPermission lets its id
 * pass. Ids: 1001 connection state, 1002 services discovered, 2001 characteristic changed, 2002
 * write, 2003 read, 2011/2012 descriptor read/write, 3001 rssi, 4001 reliable write.
 */
public class GattRegistry
{
    private static GattRegistry instance;
    private final CopyOnWriteArraySet<GattEventHandler> clients = new CopyOnWriteArraySet<>();
    private Looper defaultLooper;

    public static synchronized GattRegistry getInstance()
    {
        if (instance == null)
        {
            instance = new GattRegistry();
        }
        return instance;
    }

    /**
     * Without a looper the profile's events run on the registry's own thread.
     */
    public void register(GattEventHandler client, Looper looper)
    {
        client.createHandler(looper != null ? looper : getDefaultLooper());
        clients.add(client);
    }

    public void unregister(GattEventHandler client)
    {
        clients.remove(client);
        client.clearHandler();
    }

    private synchronized Looper getDefaultLooper()
    {
        if (defaultLooper == null)
        {
            HandlerThread thread = new HandlerThread("GattRegistry");
            thread.start();
            defaultLooper = thread.getLooper();
        }
        return defaultLooper;
    }

    private void post(int id, GattEvent event)
    {
        for (GattEventHandler client : clients)
        {
            client.setGatt(event.getGatt());
            Handler handler = client.getHandler();
            if (handler != null && client.checkPermission(id, event))
            {
                handler.obtainMessage(id, event).sendToTarget();
            }
        }
    }

    private static GattEvent event(BluetoothGatt gatt, int status)
    {
        GattEvent event = new GattEvent();
        event.setGatt(gatt);
        event.setStatus(status);
        return event;
    }

    private static GattEvent event(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status)
    {
        GattEvent event = event(gatt, status);
        event.setCharacteristic(characteristic);
        return event;
    }

    private static GattEvent event(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status)
    {
        GattEvent event = event(gatt, status);
        event.setDescriptor(descriptor);
        return event;
    }

    void onConnectionStateChanged(BluetoothGatt gatt, int status, int newState)
    {
        GattEvent event = event(gatt, status);
        event.setNewState(newState);
        post(1001, event);
    }

    void onServicesDiscovered(BluetoothGatt gatt, int status)
    {
        post(1002, event(gatt, status));
    }

    void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic)
    {
        post(2001, event(gatt, characteristic, 0));
    }

    void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status)
    {
        post(2002, event(gatt, characteristic, status));
    }

    void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status)
    {
        post(2003, event(gatt, characteristic, status));
    }

    void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status)
    {
        post(2011, event(gatt, descriptor, status));
    }

    void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status)
    {
        post(2012, event(gatt, descriptor, status));
    }

    void onRssiRead(BluetoothGatt gatt, int rssi, int status)
    {
        GattEvent event = event(gatt, status);
        event.setRssi(rssi);
        post(3001, event);
    }

    void onReliableWriteCompleted(BluetoothGatt gatt, int status)
    {
        post(4001, event(gatt, status));
    }

    /**
     * No message id stands for an MTU change, so no profile is told.
     */
    void onMtuChanged(BluetoothGatt gatt, int mtu, int status)
    {
        Log.d("GattRegistry", "mtu " + mtu + ", status " + status);
    }
}
