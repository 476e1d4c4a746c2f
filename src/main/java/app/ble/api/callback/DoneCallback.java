/*
 * No-argument callback signalling that work is done, typed under VoidCallbackBase.
 */
package app.ble.api.callback;

public interface DoneCallback extends VoidCallbackBase{
	void onDone();
}
