package app.bluetooth.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

/**
 * Mutable holder for one callback's arguments. Fields a callback does not supply stay null or 0,
 * so an unset status reads the same as BluetoothGatt.GATT_SUCCESS.
 */
class GattEvent
{
	private BluetoothGatt				gatt				= null;
	private BluetoothGattCharacteristic	characteristic		= null;
	private BluetoothGattDescriptor		descriptor			= null;
	private int							status				= 0;
	private int							newState			= 0;
	private int							rssi				= 0;


	public BluetoothGattCharacteristic getCharacteristic()
	{
		return characteristic;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	public void setGatt(BluetoothGatt gatt)
	{
		this.gatt = gatt;
	}

	public void setCharacteristic(BluetoothGattCharacteristic characteristic)
	{
		this.characteristic = characteristic;
	}

	public void setDescriptor(BluetoothGattDescriptor descriptor)
	{
		this.descriptor = descriptor;
	}

	public BluetoothGattDescriptor getDescriptor()
	{
		return descriptor;
	}

	public void setNewState(int newState)
	{
		this.newState = newState;
	}

	public int getNewState()
	{
		return newState;
	}

	public void setRssi(int rssi)
	{
		this.rssi = rssi;
	}

	public BluetoothGatt getGatt()
	{
		return gatt;
	}

	public int getRssi()
	{
		return rssi;
	}

	public int getStatus()
	{
		return status;
	}


	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("BluetoothGatt = ").append(gatt);
		// Prints UUIDs only, with null guards. Value bytes are never included.
		sb.append("\nCharacteristic: ").append(characteristic == null ? null : characteristic.getUuid());
		sb.append("\nDescriptor: ").append(descriptor == null ? null : descriptor.getUuid());
		sb.append("\nStatus = ").append(status);
		sb.append(", NewState = ").append(newState);
		sb.append(", Rssi = ").append(rssi);
		return sb.toString();
	}

}
