package app.ble.api.callback;

/**
 * <p>Common base of callbacks that report a string.</p>
 * */
interface StringCallbackBase {
}
