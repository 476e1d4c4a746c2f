package ble.gatt.client.alert;

/**
 * Stands in for the BLE proximity client library's RSSI callback (not served): the remote
 * device's transmit power and each RSSI reading.
 */
public interface RssiCallback {
    void onTxPowerRead(int txPower);

    void onRssiRead(int rssi);
}
