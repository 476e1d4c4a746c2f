/*
 * Switches the app's resource locale to the entry at the given index of the SW_languages_value
 * array.
 */
package com.cyrato.braletia.kit;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.yw.itouchs.R;

import java.util.Locale;

public class LangUtil {
    public static void set(Context context, int langIdx) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        Locale momlang = null;
        try {
            String value = context.getResources().getStringArray(R.array.SW_languages_value)[langIdx];
            // The entry is read as a two-character language, one separator character, then the
            // country. For "xx_YY" this gives language "xx" and country "YY". A bad index or a
            // short entry throws, which leaves momlang null.
            momlang = new Locale(value.substring(0, 2), value.substring(3));
        } catch (Exception e) {
        }
        if (momlang == null) return;
        config.setLocale(momlang);
        resources.updateConfiguration(config, dm);
    }
}
