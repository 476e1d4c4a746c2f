// Stand-in for the Baidu Location SDK (its locating needs Baidu's servers and key): a client that
// takes its positions from Android's LocationManager (the providers the option's mode and GPS
// switch allow) and, when the option asks for the address, the city from Android's Geocoder, and
// hands each one on the main thread to the registered listeners until stopped.
package com.baidu.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private final Context context;
    private final LocationManager manager;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final LocationListener updates = this::deliver;
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * The caller holds a location permission; without one Android throws a SecurityException here.
     */
    @SuppressLint("MissingPermission")
    public void start() {
        started = true;
        for (String provider : manager.getProviders(true)) {
            if (option.uses(provider)) {
                manager.requestLocationUpdates(provider, option.scanSpan, 0, updates, Looper.getMainLooper());
            }
        }
    }

    public void stop() {
        started = false;
        manager.removeUpdates(updates);
    }

    private void deliver(Location fix) {
        if (!started || (fix.isFromMockProvider() && !option.enableSimulateGps)) {
            return;
        }
        if (option.scanSpan < 1000) {
            stop();
        }
        BDLocation location = new BDLocation(fix.getLatitude(), fix.getLongitude(), option.isNeedAddress ? cityOf(fix) : null);
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }

    private String cityOf(Location fix) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.US).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            return addresses == null || addresses.isEmpty() ? null : addresses.get(0).getLocality();
        } catch (IOException e) {
            return null;
        }
    }
}
