/*
 * Callback receiving a BleDevice together with its new int state after a change.
 */
package app.ble.api;

public interface DeviceStateListener {
	void onStateChanged(BleDevice device, int state);
}
