/*
 * Callback handing a single BleDevice item over to its receiver.
 */
package app.ble.api.callback;

import app.ble.api.BleDevice;

/**
 * @see BleDevice
 * */
public interface DeviceCallback {
	void onDevice(BleDevice item);
}
