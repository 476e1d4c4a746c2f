package com.jalrarel.main;

import android.preference.PreferenceActivity;

/**
 * Settings and test screen around the MTK link. The app names it only from the drawer's test
 * item, which no click reaches.
 */
public class MainActivity extends PreferenceActivity {
}
