package app.bluetooth.findme;

import app.alert.finder.FindDeviceManager;

/**
 * Find-me status of the link, read from the device finder: 1 normal, 2 in use (the watch is
 * alerting). Find-me and proximity callbacks are kept as the finder's listeners.
 */
public class FindMeStatusManager {
    private static final FindMeStatusManager instance = new FindMeStatusManager();

    public static FindMeStatusManager getInstance() {
        return instance;
    }

    public int getStatus() {
        return FindDeviceManager.getInstance().getState();
    }

    public void register(FindMeStatusCallback callback) {
        FindDeviceManager.getInstance().register(callback);
    }

    public void registerCallback(FindMeStatusCallback callback) {
        FindDeviceManager.getInstance().register(callback);
    }

    public void unregister(FindMeStatusCallback callback) {
        FindDeviceManager.getInstance().unregister(callback);
    }

    public void unregisterCallback(FindMeStatusCallback callback) {
        FindDeviceManager.getInstance().unregister(callback);
    }
}
