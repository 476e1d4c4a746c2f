/*
 * No-argument callback signalling completion, grouped with other no-argument callbacks under
 * VoidCallbackBase.
 */
package app.ble.api.callback;

public interface CompleteCallback extends VoidCallbackBase{
	void onComplete();
}
