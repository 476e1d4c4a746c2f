/*
 * Callback passing an error as a string, one of the StringCallbackBase group.
 */
package app.ble.api.callback;

public interface ErrorCallback extends StringCallbackBase {
	void onError(String error);
}
