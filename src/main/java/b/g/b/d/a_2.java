package b.g.b.d;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The name the user gave the watch (a(context) gives the store, b(name) keeps the name), kept in
 * the app's preferences. It exists nowhere else in the tree, so it stands under the name its
 * caller uses.
 */
public class a_2 {
    private static a_2 instance;
    private final SharedPreferences prefs;

    private a_2(Context context) {
        prefs = context.getSharedPreferences("device_name", Context.MODE_PRIVATE);
    }

    public static synchronized a_2 a(Context context) {
        if (instance == null) {
            instance = new a_2(context.getApplicationContext());
        }
        return instance;
    }

    public void b(String name) {
        prefs.edit().putString("name", name).apply();
    }
}
