package app.ble.api.callback;

/**
 * <p>Common base of callbacks that report an int.</p>
 * */
interface IntCallbackBase {
}
