/*
 * Reads and writes the app's default SharedPreferences. Booleans are stored as booleans and ints
 * as decimal strings, which is the form the int getter parses.
 */
package com.jalrarel.bluetoothle;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceHelper {

    public static boolean getBooleanPref(Context context, String key, boolean defValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(key, defValue);
    }
	
    public static void setBooleanPref(Context context, String key, boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // read right after this sees the new value.
        editor.apply();
    }
    
    // int values are stored as strings
    public static int getIntPref(Context context, String key, int defValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The default is turned into a string the same way, so 1 becomes "1" and parses back to 1.
        // A stored non-numeric string throws NumberFormatException, and a value saved with putInt
        // under this key makes getString throw ClassCastException.
        return Integer.parseInt(prefs.getString(key, String.valueOf(defValue)));
    }
    
    public static void setIntPref(Context context, String key, int value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, String.valueOf(value));
        editor.apply();
    }
}
