package b.g.b.d;

import android.content.Context;

import lib.util.prefs.Prefs;

/**
 * The name the user gave the watch (getInstance(context) gives the store, saveName(name) keeps the
 * name), kept in the app's Prefs.
 */
public class DeviceNameStore {
    private static final DeviceNameStore instance = new DeviceNameStore();

    public static DeviceNameStore getInstance(Context context) {
        return instance;
    }

    public void saveName(String name) {
        Prefs.put("deviceName", name);
    }
}
