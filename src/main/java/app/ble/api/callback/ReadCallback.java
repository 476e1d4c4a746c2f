/*
 * Marker type in the StringCallbackBase group that declares no method of its own.
 */
package app.ble.api.callback;

public interface ReadCallback extends StringCallbackBase{
}
