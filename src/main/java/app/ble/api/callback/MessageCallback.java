/*
 * Callback passing a string message, part of the StringCallbackBase group.
 */
package app.ble.api.callback;

public interface MessageCallback extends StringCallbackBase{
	void onMessage(String message);
}
