/*
 * Callback delivering an int value, part of the IntCallbackBase group.
 */
package app.ble.api.callback;

public interface ValueCallback extends IntCallbackBase {
	void onValue(int value);
}
