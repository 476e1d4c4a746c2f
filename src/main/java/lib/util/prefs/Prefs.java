package lib.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key/value store for small strings (connected device name and MAC, media app).
 * An unset key reads as "".
 */
public final class Prefs {
    private static SharedPreferences prefs;

    private Prefs() {}

    public static void init(Context context) {
        prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    public static String get(String key) {
        return prefs.getString(key, "");
    }

    public static void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
