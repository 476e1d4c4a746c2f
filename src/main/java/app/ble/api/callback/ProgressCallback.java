/*
 * Callback reporting an int progress value, part of the IntCallbackBase group.
 */
package app.ble.api.callback;

public interface ProgressCallback extends IntCallbackBase {
	void onProgress(int value);
}
