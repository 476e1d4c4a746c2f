package app.bluetooth.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.util.Log;

/**
 * Passes every stack callback on to the manager's event handler. Read and write completions also
 * free the single in-flight slot, so the next queued request can start.
 */
class GattEventForwarder extends BluetoothGattCallback
{
	final GattRequestManager manager;


	GattEventForwarder(GattRequestManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic)
	{
		Log.d("[wearable]GATTRequestManager", "onCharacteristicChanged()");
		// Notifications, MTU, RSSI and reliable-write callbacks leave the queue and pending count
		// untouched.
		manager.eventHandler.onCharacteristicChanged(gatt, characteristic);
	}

	@Override
	public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status)
	{
		Log.d("[wearable]GATTRequestManager", "onCharacteristicRead()");

		// The pending count is cleared before processNext, so the next request is issued before
		// the event handler sees this result.
		manager.pendingOperations = 0;
		manager.processNext();
		manager.eventHandler.onCharacteristicRead(gatt, characteristic, status);
	}

	@Override
	public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status)
	{
		Log.d("[wearable]GATTRequestManager", "onCharacteristicWrite()");

		manager.pendingOperations = 0;
		manager.processNext();
		manager.eventHandler.onCharacteristicWrite(gatt, characteristic, status);
	}

	@Override
	public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState)
	{
		Log.d("[wearable]GATTRequestManager", "onConnectionStateChange()");

		// Cleared on every state change, connect or disconnect alike. Only onServicesDiscovered
		// sets it again.
		manager.servicesDiscovered = false;
		manager.eventHandler.onConnectionStateChanged(gatt, status, newState);

		// a connection change drops every queued request
		synchronized (manager.queue)
		{
			manager.queue.clear();
			// Reset together with the clear, so nothing stays marked in flight once the queue is
			// emptied.
			manager.pendingOperations = 0;
		}

	}

	@Override
	public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status)
	{
		Log.d("[wearable]GATTRequestManager", "onDescriptorRead()");

		manager.pendingOperations = 0;
		manager.processNext();
		manager.eventHandler.onDescriptorRead(gatt, descriptor, status);
	}

	@Override
	public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status)
	{
		Log.d("[wearable]GATTRequestManager", "onDescriptorWrite()");

		manager.pendingOperations = 0;
		manager.processNext();
		manager.eventHandler.onDescriptorWrite(gatt, descriptor, status);
	}

	@Override
	public void onMtuChanged(BluetoothGatt gatt, int mtu, int status)
	{
		Log.d("[wearable]GATTRequestManager", "onMtuChanged mtu= " + mtu + " status=" + status);
		manager.eventHandler.onMtuChanged(gatt, mtu, status);
	}

	@Override
	public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status)
	{
		Log.d("[wearable]GATTRequestManager", "onReadRemoteRssi()");
		manager.eventHandler.onRssiRead(gatt, rssi, status);
	}

	@Override
	public void onReliableWriteCompleted(BluetoothGatt gatt, int status)
	{
		Log.d("[wearable]GATTRequestManager", "onReliableWriteCompleted()");
		manager.eventHandler.onReliableWriteCompleted(gatt, status);

	}

	@Override
	public void onServicesDiscovered(BluetoothGatt gatt, int status)
	{
		Log.d("[wearable]GATTRequestManager", "onServicesDiscovered()");
		manager.servicesDiscovered = true;
		manager.eventHandler.onServicesDiscovered(gatt, status);
	}

}
