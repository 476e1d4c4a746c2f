package com.jalrarel.bluetoothle;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import app.bluetooth.gatt.GattEventHandler;

import lib.util.log.Logger;

import java.util.TreeSet;
import java.util.UUID;

/* Client profile for a customized BLE device, identified by the UUIDs below. */
public class CustomizedBleClient extends GattEventHandler
{
	private static final String TAG = CustomizedBleClient.class.getSimpleName();

	/**
	 * Both follow the Bluetooth base UUID form, xxxxxxxx-0000-1000-8000-00805F9B34FB, carrying the
	 * short values 0x18B0 (service) and 0x2B01 (characteristic).
	 */
	public static UUID SERVICE_UUID        = UUID.fromString("000018b0-0000-1000-8000-00805F9B34FB".toUpperCase());
	public static UUID CHARACTERISTIC_UUID = UUID.fromString("00002B01-0000-1000-8000-00805F9B34FB".toUpperCase());

	public CustomizedBleClient ()
	{
		TreeSet<UUID> UUIDList = new TreeSet<UUID>();
		UUIDList.add(CHARACTERISTIC_UUID);
		UUIDList.add(SERVICE_UUID);
		addUuids(UUIDList);
	}

	@Override
	public void onServicesDiscovered(BluetoothGatt gatt, int status)
	{
		// The base profile handles discovery first; the log lines below run after it returns.
		super.onServicesDiscovered(gatt, status);
		
		Logger.e(this, "----------------------------------------------");// for debug
		Logger.e(this, "CHARACTERISTIC_UUID found !!!!");// for debug
	}
	
	/**
	 * The empty overrides below skip the GattEventHandler handling of these callbacks for
	 * this client.
	 */
	@Override
	public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status)
	{
	}
	
	@Override
	public void onConnectionChanged(BluetoothGatt gatt, int status, int newState)
	{
	}
	
	@Override
	public void onRssiRead(BluetoothGatt gatt, int rssi, int status)
	{
	}
}
