package common.util.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

/**
 * Keeps objects as JSON strings under a key, so a reader can parse them back with fastjson.
 * get throws until init has run; an unset key reads as null.
 */
public final class Cache {
    private static SharedPreferences prefs;

    private Cache() {}

    public static void init(Context context) {
        prefs = context.getSharedPreferences("cache", Context.MODE_PRIVATE);
    }

    public static String get(String key) {
        return prefs.getString(key, null);
    }

    public static void put(String key, Object value) {
        prefs.edit().putString(key, JSON.toJSONString(value)).apply();
    }
}
