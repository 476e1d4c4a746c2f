package app.alert.finder;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * State of the device finder: 1 idle, 2 finding (the watch is alerting). Set by the find-me
 * profile when it writes an alert level to the watch.
 */
public class FindDeviceManager {
    private static FindDeviceManager instance;
    private final CopyOnWriteArraySet<FindStateListener> listeners = new CopyOnWriteArraySet<>();
    private volatile int state = 1;

    public static synchronized FindDeviceManager getInstance() {
        if (instance == null) {
            instance = new FindDeviceManager();
        }
        return instance;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        for (FindStateListener listener : listeners) {
            listener.onStateChanged();
        }
    }

    public void register(FindStateListener listener) {
        listeners.add(listener);
    }

    public void unregister(FindStateListener listener) {
        listeners.remove(listener);
    }
}
