/*
 * Holds the state that decides which GATT events are let through: a set of allowed UUIDs, two
 * enable flags and the current BluetoothGatt. checkPermission answers yes or no for a numeric
 * message id and its GattEvent, using that state. createHandler builds a GattMessageHandler for a
 * given Looper and passes this object to it; getHandler returns null until then, and again after
 * clearHandler. The on* methods have empty bodies, so a subclass overrides only the events it
 * handles.
 */
package app.bluetooth.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Handler;
import android.os.Looper;

import java.util.Iterator;
import java.util.TreeSet;
import java.util.UUID;

public class GattEventHandler
{
    /**
     * Raw TreeSet, so every element must be comparable with the others; UUIDs qualify, but a set
     * holding another type makes addAll throw ClassCastException.
     */
    private TreeSet uuidFilter;
    private Handler handler;
    private BluetoothGatt gatt;
    private boolean indicationsEnabled;
    private boolean notificationsEnabled;

    public GattEventHandler()
    {
        uuidFilter = new TreeSet();

        indicationsEnabled = false;
        notificationsEnabled = false;

        // handler and gatt start null, so getHandler and getGatt return null until createHandler
        // and setGatt have run.
        handler = null;
        gatt = null;
    }

    public final void createHandler(Looper looper)
    {
        handler = new GattMessageHandler(this, looper);
    }

    public final Handler getHandler()
    {
        return handler;
    }

    public final void clearHandler()
    {
        handler = null;
    }

    /**
     * Ids not listed below fall through with returnValue still false, so unknown events are always
     * rejected.
     */
    public final boolean checkPermission(int msgId, GattEvent action) {
        boolean returnValue = false;

        switch (msgId) {
            case 1001:
            case 1002:
                returnValue = true;
                break;
            // Descriptor events pass only for a filtered UUID
            case 2011:
            case 2012:
                BluetoothGattDescriptor descriptor = action.getDescriptor();
                if (descriptor == null) {
                    returnValue = false;
                } else {

                    UUID uuid = descriptor.getUuid();
                    if (uuid == null) {
                        returnValue = false;
                    } else {

                        // An empty filter rejects every descriptor event; UUID.equals compares the
                        // 128-bit value, so a separately built UUID with the same value still
                        // matches.
                        Iterator iter = uuidFilter.iterator();
                        while (iter.hasNext()) {
                            Object filterUuid = iter.next();
                            if (uuid.equals(filterUuid)) {
                                returnValue = true;
                                break;
                            }
                        }
                    }
                }
                break;
            // Characteristic events pass only for a filtered UUID
            case 2001:
            case 2002:
            case 2003:
                // A null characteristic or a null UUID rejects the event before the filter is
                // searched.
                BluetoothGattCharacteristic characteristic = action.getCharacteristic();
                if (characteristic == null) {
                    returnValue = false;
                } else {

                    UUID uuid = characteristic.getUuid();
                    if (uuid == null) {
                        returnValue = false;
                    } else {
                        Iterator iter = uuidFilter.iterator();
                        while (iter.hasNext()) {
                            Object filterUuid = iter.next();
                            if (uuid.equals(filterUuid)) {
                                returnValue = true;
                                break;
                            }
                        }
                    }
                }
                break;
            // RSSI events pass only while setIndicationsEnabled(true) is in effect; the value from
            // getRssi plays no part in the answer.
            case 3001:
                action.getRssi();
                returnValue = indicationsEnabled;
                break;
            // 4001 follows notificationsEnabled, which the constructor sets false.
            case 4001:
                returnValue = notificationsEnabled;
                break;
        }

        return returnValue;
    }

    /**
     * Adds to the filter without clearing it, so repeated calls accumulate UUIDs and duplicates
     * collapse; passing null throws NullPointerException.
     */
    public final void addUuids(TreeSet set){
        uuidFilter.addAll(set);
    }

    public final void setIndicationsEnabled(boolean enabled){
        indicationsEnabled = enabled;
    }

    public final void setGatt(BluetoothGatt g){
        gatt = g;
    }

    public final BluetoothGatt getGatt(){
        return gatt;
    }

    /**
     * Each on* hook below is empty; an event gets real handling only through a subclass override.
     */
    public void onConnectionChanged(BluetoothGatt gatt, int status, int newState) {
    }

    public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
    }

    public void onRssiRead(BluetoothGatt gatt, int rssi, int status) {
    }

    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
    }

    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
    }

    public void onCharacteristicValueChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, String value) {
    }

    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
    }

    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
    }

    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
    }

    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
    }

    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
    }

}
