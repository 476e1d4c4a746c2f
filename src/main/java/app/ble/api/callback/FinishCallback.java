/*
 * No-argument callback signalling a finish, part of the VoidCallbackBase group.
 */
package app.ble.api.callback;

public interface FinishCallback extends VoidCallbackBase{
	void onFinish();
}
