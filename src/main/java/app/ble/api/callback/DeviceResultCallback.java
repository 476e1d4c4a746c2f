/*
 * Callback delivering a BleDevice as a result; same shape as DeviceCallback but a separate type.
 */
package app.ble.api.callback;

import app.ble.api.BleDevice;

public interface DeviceResultCallback {
	void onDeviceResult(BleDevice item);
}
