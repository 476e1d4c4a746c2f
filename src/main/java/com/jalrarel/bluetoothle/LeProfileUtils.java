package com.jalrarel.bluetoothle;

import android.content.Context;
import android.os.Handler;

import com.cyrato.braletia.core.AppSmartWatch;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Whether Google Play services (which Google Fit needs) are usable on this phone. sHandler, on the
 * main thread, checks again every minute once message 0 is sent and keeps the answer in
 * sGooglePlayAvailable.
 */
public class LeProfileUtils {
    static volatile boolean sGooglePlayAvailable;
    static final Handler sHandler = new ProfileHandler();

    static boolean isGooglePlayAvailable() {
        Context context = AppSmartWatch.getInstance();
        return context != null
                && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }
}
