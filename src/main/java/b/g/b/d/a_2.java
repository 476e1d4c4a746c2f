package b.g.b.d;

import android.content.Context;

import lib.util.prefs.Prefs;

/**
 * The name the user gave the watch (a(context) gives the store, b(name) keeps the name), kept in
 * the app's Prefs. It exists nowhere else in the tree, so it stands under the name its caller uses.
 */
public class a_2 {
    private static final a_2 instance = new a_2();

    public static a_2 a(Context context) {
        return instance;
    }

    public void b(String name) {
        Prefs.put("deviceName", name);
    }
}
