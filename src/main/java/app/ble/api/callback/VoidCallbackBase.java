package app.ble.api.callback;

/**
 * <p>Common base of callbacks without arguments.</p>
 * */
interface VoidCallbackBase {
}
