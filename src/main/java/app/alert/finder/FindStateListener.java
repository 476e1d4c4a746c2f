package app.alert.finder;

/**
 * Told each time the device finder's state is set; it reads the state back from FindDeviceManager.
 */
public interface FindStateListener {
    void onStateChanged();
}
