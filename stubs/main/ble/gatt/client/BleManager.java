package ble.gatt.client;

/**
 * Stands in for the BLE proximity client library's manager (ble.gatt.client, not served): it keeps
 * the range status that the app's RSSI processing reports (0 in range, 3 out of range).
 */
public class BleManager {
    private static BleManager instance;
    private volatile int rangeStatus;

    public static synchronized BleManager getInstance() {
        if (instance == null) {
            instance = new BleManager();
        }
        return instance;
    }

    public void updateRangeStatus(int status) {
        rangeStatus = status;
    }
}
