/*
 * Declares a device handle exposing identity, an int state, connect and disconnect, and
 * registration of listeners told about state changes.
 */
package app.ble.api;

import android.bluetooth.BluetoothDevice;

public interface BleDevice {
	String name();

	String getAddress();
	
	BluetoothDevice getDevice();

	int getState();
	
	boolean connect();

	void disconnect();

	void addListener(DeviceStateListener listener);

	void removeListener(DeviceStateListener listener);
}
