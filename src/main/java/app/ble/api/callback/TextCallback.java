/*
 * Callback delivering a string text, part of the StringCallbackBase group.
 */
package app.ble.api.callback;

public interface TextCallback extends StringCallbackBase {
	void onText(String text);
}
