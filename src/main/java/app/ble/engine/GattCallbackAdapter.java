/*
 * Forwards BluetoothGatt callbacks to BleDataEngine. Connection changes go to onGattEvent. Service
 * discovery fills the engine's gatt and characteristic fields and turns on notifications. Notified
 * values reach the worker thread as MSG_REPLY, and failed writes of a pending command as
 * MSG_WRITE_FAILED. The engine's pendingRequests queue is shared with the worker thread and read
 * here under gattClient.lock.
 */
package app.ble.engine;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import app.bluetooth.gatt.GattEventHandler;
import com.braletia.bluetooth.kit.BleHelper;
import lib.util.log.Logger;
import app.protocol.Command;
import app.sync.RequestQueue;

// ─────────────────────────────────────────────────────────────────────────────
//  GATT Event Handler — listens to BluetoothGatt callbacks
// ─────────────────────────────────────────────────────────────────────────────
class GattCallbackAdapter extends GattEventHandler {
    /**
     * The engine whose fields and worker handler these callbacks update.
     */
    final BleDataEngine gattClient;

    GattCallbackAdapter(BleDataEngine c) {
        gattClient = c;
    }

    @Override
    public void onConnectionChanged(BluetoothGatt gatt, int status, int newState) {
        // The base class handles the change first, then the engine.
        super.onConnectionChanged(gatt, status, newState);
        gattClient.onGattEvent(gatt, status, newState);
    }


    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // find the write characteristic of target service
        gattClient.characteristic = gattClient.findCharacteristic(gatt, status);
        // gatt is stored even when no characteristic was found; the send steps then see a null
        // characteristic, treat the connection as not ready and fail all requests.
        gattClient.gatt = gatt;
        if (gattClient.characteristic != null) {
            // Descriptors are written only if enabling notification locally succeeds; each
            // descriptor of the characteristic gets ENABLE_NOTIFICATION_VALUE.
            if (gattClient.gatt.setCharacteristicNotification(gattClient.characteristic, true)) {
                for (final BluetoothGattDescriptor descriptor : gattClient.characteristic.getDescriptors()) {
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    gattClient.gatt.writeDescriptor(descriptor);
                }
            }

            // Write-without-response is set whether or not notification setup succeeded.
            gattClient.characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        }
    }

    @Override
    public void onCharacteristicRead(
            BluetoothGatt gatt,
            BluetoothGattCharacteristic characteristic,
            int status) {

        boolean isSuccess = status == BluetoothGatt.GATT_SUCCESS;
        // A null value is logged as empty text; the read result is not used beyond the log.
        final byte[] bytes = (characteristic.getValue() == null) ? new byte[0] : characteristic.getValue();
        Logger.debug(this, "Characteristic read:" + new String(bytes) + "|?" + isSuccess);
    }

    @Override
    public void onCharacteristicValueChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, String value) {
        // Replies are handed to the worker thread as MSG_REPLY, so matching stays in order with the
        // send steps.
        super.onCharacteristicChanged(gatt, characteristic);
        Logger.debug(this, "->reply:" + value);
        // The notified value string is the message object, which the worker thread casts back to
        // String.
        gattClient.workerHandler.obtainMessage(BleDataEngine.MSG_REPLY, value).sendToTarget();
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // normally, status == BluetoothGatt.GATT_SUCCESS == 0
        if (status == 133) {
            Logger.warn(this, "gatt state 133, flush resource && discoverServices again.");
            gattClient.cancelAll();
            final BluetoothGatt currentGatt = gattClient.gatt;
            if (currentGatt != null) {
                try {
                    BleHelper.refreshGatt(currentGatt);
                    gattClient.gatt.discoverServices();
                } catch (Exception ignore) {
                }
            }
            return;
        }
        RequestQueue messages;
        // The queue head is read under the same lock the worker thread uses, since this runs on
        // the Bluetooth callback thread.
        synchronized (gattClient.lock) {
            messages = gattClient.pendingRequests.peek();
        }
        // log the written value
        final byte[] writtenBytes = (characteristic.getValue() == null) ? new byte[0] : characteristic.getValue();
        Logger.debug(this, "->write:" + new String(writtenBytes));

        final Command pendingCmd = (messages == null) ? null : messages.peekRequest();
        if (pendingCmd != null) {
            // A failure is reported only while a command is pending; a successful write sends
            // nothing, and the queue advances when a matching reply or the timeout arrives.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                gattClient.workerHandler.sendEmptyMessage(BleDataEngine.MSG_WRITE_FAILED);
                return;
            }
        }
    }
}
