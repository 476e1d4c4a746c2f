/*
 * Callback reporting a pairing with the device address and a bond code, both as strings.
 */
package app.ble.api.callback;

public interface PairCallback {
	void onPair(String address, String bondCode);
}
