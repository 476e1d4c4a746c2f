/*
 * Callback delivering an int count, grouped with other int-reporting callbacks under
 * IntCallbackBase.
 */
package app.ble.api.callback;

public interface CountCallback extends IntCallbackBase {
	void onCount(int count);
}
