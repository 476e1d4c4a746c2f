package com.jalrarel.bluetoothle;

import android.content.Context;

/**
 * Start-up hook of the LE profiles (AppSmartWatch: a(context), then g() if f()). Nothing in the
 * tree says what it would start beyond FindMeProfile, so it starts nothing: f() is false.
 */
public class s {
    public static void a(Context context) {
    }

    public static boolean f() {
        return false;
    }

    public static void g() {
    }
}
