/*
 * No-argument callback signalling readiness, part of the VoidCallbackBase group.
 */
package app.ble.api.callback;

public interface ReadyCallback extends VoidCallbackBase{
	void onReady();
}
