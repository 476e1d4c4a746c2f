/*
 * Pairs the classic and LE records of one watch into a Device by matching their names. insert
 * files each scanned device into the classic or LE set and, when a same-named device already sits
 * in the other set, stores the pair. get(BluetoothDevice) builds such a pair without storing it,
 * and refresh empties all three sets. One lazily made instance is shared through obtain.
 */
package com.braletia.bluetooth.core;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.braletia.bluetooth.model.Device;

import java.util.HashSet;
import java.util.Set;

public class DevicePool {
	private static DevicePool mInstance;

	private Set<BluetoothDevice> mDevice3s = new HashSet<>();
	private Set<BluetoothDevice> mDevice4s = new HashSet<>();
	private Set<Device> mDevices = new HashSet<>();

	private DevicePool() {
	}

	public static DevicePool obtain() {
		if (mInstance == null) {
			mInstance = new DevicePool();
		}
		return mInstance;
	}

	/**
	 * Returns true only when this call completes a pair. A device without a name or address
	 * returns false, and so does one whose address already appears in the other type's set. A
	 * device of neither type (for example dual) returns false and is not stored. A classic or LE
	 * device with no partner yet is still stored so that a later insert can pair with it.
	 */
	public boolean insert(BluetoothDevice device) {
		if (device == null || TextUtils.isEmpty(device.getName()) || TextUtils
				.isEmpty(device.getAddress())) {
			return false;
		}
		if (contain(device)) {
			return false;
		}
		if (device.getType() == BluetoothDevice.DEVICE_TYPE_LE) {
			mDevice4s.add(device);
			for (BluetoothDevice ble3 : mDevice3s) {
				if (TextUtils.equals(ble3.getName(), device.getName())) {
					mDevices.add(new Device(ble3, device));
					return true;
				}
			}
		} else if (device.getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC) {
			mDevice3s.add(device);
			for (BluetoothDevice ble4 : mDevice4s) {
				if (TextUtils.equals(ble4.getName(), device.getName())) {
					mDevices.add(new Device(device, ble4));
					return true;
				}
			}
		}
		return false;
	}

	public void refresh() {
		mDevice3s.clear();
		mDevice4s.clear();
		mDevices.clear();
	}

	/**
	 * Pairs by name against the opposite set and returns a new Device without adding it to the
	 * pool. If several stored devices share the name, the first one in HashSet iteration order is
	 * used. Devices of any other type get null.
	 */
	public Device get(BluetoothDevice ble) {
		if (ble == null) {
			return null;
		}
		if (ble.getType() == BluetoothDevice.DEVICE_TYPE_LE) {
			for (BluetoothDevice ble3 : mDevice3s) {
				if (TextUtils.equals(ble3.getName(), ble.getName())) {
					return new Device(ble3, ble);
				}
			}
		} else if (ble.getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC) {
			for (BluetoothDevice ble4 : mDevice4s) {
				if (TextUtils.equals(ble4.getName(), ble.getName())) {
					return new Device(ble, ble4);
				}
			}
		}
		return null;
	}

	/**
	 * Compares addresses against the set of the other type: an LE device is checked against stored
	 * classic devices, and a classic device against stored LE ones. Any other type returns false.
	 */
	public boolean contain(BluetoothDevice ble) {
		if (ble.getType() == BluetoothDevice.DEVICE_TYPE_LE) {
			for (BluetoothDevice ble3 : mDevice3s) {
				if (TextUtils.equals(ble3.getAddress(), ble.getAddress())) {
					return true;
				}
			}
		} else if (ble.getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC) {
			for (BluetoothDevice ble4 : mDevice4s) {
				if (TextUtils.equals(ble4.getAddress(), ble.getAddress())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Matching is decided by WatchManager.theSameDevice rather than by set equality.
	 */
	public boolean contain(Device device) {
		if (mDevices == null || device == null) {
			return false;
		}
		for (Device dev : mDevices) {
			if (WatchManager.theSameDevice(device, dev)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * HashSet has no defined order, so the result is whichever pair iteration yields first, not
	 * the oldest pair. Returns null when nothing has been paired.
	 */
	public Device get() {
		if (mDevices == null || mDevices.isEmpty()) {
			return null;
		}
		Device[] arr = new Device[mDevices.size()];
		mDevices.toArray(arr);
		return arr[0];
	}
}
