/*
 * Declares a session lifecycle: start it, bind a BleDevice to it, and stop it.
 */
package app.ble.api;

public interface BleSessionHandler {
	void start();

	void bindDevice(BleDevice item);

	void onStop();
}
