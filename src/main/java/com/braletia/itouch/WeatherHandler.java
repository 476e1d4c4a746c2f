/*
 * Sends weather data to a device through a BleDataLoaderITouch, using one shared instance that
 * init(Activity) creates and obtain() returns. sync checks location permission and network, then
 * on a background HandlerThread sets up location access and picks a location fix no older than 80
 * minutes. It tries its own saved fix first, then the chosen provider's last fix, then the network
 * provider's last fix, and finally asks for a single network fix. getWeather then sends the cached
 * response if it is fresh. Otherwise it fetches new weather, stamps it, persists it through
 * SpHelper and sends it.
 */
package com.braletia.itouch;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.cyrato.braletia.core.DataPool;
import com.braletia.itouch.protocol.signal.SyncWeatherSignal;
import com.braletia.weather.Api;
import com.braletia.weather.WeatherResp;
import com.yw.itouchs.R;

import hx.components.PermissionImpl;
import hx.kit.AppInfo;
import hx.kit.data.SpHelper;
import hx.kit.log.Log4Android;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class WeatherHandler {

    /**
     * SpHelper key under which the last weather response is persisted and from which
     * loadCacheWeatherData restores it.
     */
    private static final String SP_WEATHER_KEY = "weatherKey";
    /**
     * Shared freshness window for both the location fix and the cached weather, compared against
     * an absolute difference, so timestamps slightly in the future also pass.
     */
    private static final int TIME_TOLERATE = 4800000; // 80 minutes

    /**
     * Stays null until init runs, so obtain returns null before that.
     */
    private static WeatherHandler mWeatherHandler;
    private LocationManager mLocationManager;
    private String mLocationProvider;
    private Location mLastKnownLocation;
    private Activity mAct;
    /**
     * Runs sync's location work and receives both listeners' callbacks, so mLastKnownLocation and
     * getWeather are driven from this one thread.
     */
    private Handler mLocationHandler;
    private BleDataLoaderITouch mDataLoader;
    private WeatherResp mWeatherResp;

    private WeatherHandler(Activity act) {
        mAct = act;

        HandlerThread locationHandlerThread = new HandlerThread("locationHandler");
        // The thread must be started before getLooper, which waits for the started thread's
        // looper.
        locationHandlerThread.start();
        mLocationHandler = new Handler(locationHandlerThread.getLooper());

        // Restoring the persisted response lets a sync within the window skip the network fetch.
        loadCacheWeatherData();
    }

    public static WeatherHandler obtain() {
        return mWeatherHandler;
    }

    /**
     * Only the first call creates the instance; later calls with another Activity are ignored.
     */
    public static void init(Activity act) {
        if (mWeatherHandler == null) {
            mWeatherHandler = new WeatherHandler(act);
        }
    }

    /**
     * An empty stored string leaves mWeatherResp as it was. If reading or parsing throws, SpHelper
     * is initialised with the Activity and the read is tried once more. A second failure is
     * swallowed, and the field keeps its previous value.
     */
    private void loadCacheWeatherData() {
        try {
            String weatherJSon = SpHelper.get(SP_WEATHER_KEY);
            if (!TextUtils.isEmpty(weatherJSon)) {
                mWeatherResp = JSON.parseObject(weatherJSon, WeatherResp.class);
            }
        } catch (Exception e) {
            try { // initialise SpHelper and retry
                SpHelper.init(mAct);
                String weatherJSon = SpHelper.get(SP_WEATHER_KEY);
                if (!TextUtils.isEmpty(weatherJSon)) {
                    mWeatherResp = JSON.parseObject(weatherJSon, WeatherResp.class);
                }
            } catch (Exception ignored) {}
        }
    }

    /**
     * True only for a non-null fix within 80 minutes of now. For example, a fix taken 90 minutes
     * ago gives 5,400,000 ≥ 4,800,000 and counts as stale.
     */
    private boolean locationTimeTolerate() {
        return mLastKnownLocation != null && Math.abs(mLastKnownLocation.getTime() - System.currentTimeMillis()) < TIME_TOLERATE;
    }

    /**
     * Uses the same window on lastUpdate, which getWeather sets to the local receive time.
     */
    private boolean weatherDataTolerate() {
        return mWeatherResp != null && Math.abs(mWeatherResp.lastUpdate - System.currentTimeMillis()) < TIME_TOLERATE;
    }

    @SuppressLint("DefaultLocale")
    public void sync(BleDataLoaderITouch dataLoader) {
        // Stored for getWeather, which may run later from a location callback.
        mDataLoader = dataLoader;
        // Either permission is enough. When both are missing, permission is requested and sync
        // stops, so it has to be called again after the user grants it.
        if (ActivityCompat.checkSelfPermission(mAct, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mAct, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            PermissionImpl.require(mAct, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            return;
        }
        if (!AppInfo.isNetActive(mAct)) {
            Toast.makeText(mAct, R.string.SW_sync_weather_open_network_first, Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(mAct, R.string.SW_weatherSynchronizing, Toast.LENGTH_SHORT).show();
        mLocationHandler.post(() -> {
            // Setup runs only while the manager is null. When no enabled provider matches, it is
            // reset to null, so the next sync repeats the setup.
            if (mLocationManager == null) {
                mLocationManager = (LocationManager) mAct.getSystemService(Context.LOCATION_SERVICE);
                Criteria criteria = new Criteria();
                criteria.setAccuracy(Criteria.ACCURACY_COARSE);
                criteria.setAltitudeRequired(false);
                criteria.setBearingRequired(false);
                criteria.setCostAllowed(true);
                criteria.setPowerRequirement(Criteria.POWER_LOW);
                // With enabledOnly set to true, getBestProvider returns null when no enabled
                // provider fits the criteria.
                mLocationProvider = mLocationManager.getBestProvider(criteria, true);
                if (mLocationProvider == null) {
                    mLocationManager = null;
                    Toast.makeText(mAct, R.string.SW_sync_weather_open_gps_first, Toast.LENGTH_SHORT).show();
                    return;
                }
                final boolean accessAllowed = mLocationManager.isProviderEnabled(mLocationProvider);
                if (!accessAllowed) {
                    Toast.makeText(mAct, R.string.SW_sync_weather_open_gps_first, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Continuous updates at least 600 ms and 100 m apart keep mLastKnownLocation
                // current for later syncs, but they do not trigger a sync themselves.
                mLocationManager.requestLocationUpdates(mLocationProvider, 600, 100, mLocationListener, mLocationHandler.getLooper());
            }
            if (mLocationManager == null) {
                Toast.makeText(mAct, R.string.SW_locationAccessFailed, Toast.LENGTH_SHORT).show();
                return;
            }
            // Each getLastKnownLocation result overwrites mLastKnownLocation, possibly with null,
            // which locationTimeTolerate treats as stale and passes on to the next fallback.
            if (locationTimeTolerate()) {
                Log4Android.v(this, String.format("lastKnownLocation: (%1$f, %2$f) getWeather", mLastKnownLocation.getLatitude(), mLastKnownLocation.getLongitude()));
                getWeather();
            } else { // cache too old
                mLastKnownLocation = mLocationManager.getLastKnownLocation(mLocationProvider);
                if (locationTimeTolerate()) {
                    Log4Android.v(this, String.format("%1$s lastKnownLocation: (%2$f, %3$f) getWeather", mLocationProvider, mLastKnownLocation.getLatitude(), mLastKnownLocation.getLongitude()));
                    getWeather();
                } else { // cache too old
                    mLastKnownLocation = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    if (locationTimeTolerate()) {
                        Log4Android.v(this, String.format("NETWORK lastKnownLocation: (%1$f, %2$f) getWeather", mLastKnownLocation.getLatitude(), mLastKnownLocation.getLongitude()));
                        getWeather();
                    } else { // cache all too old
                        Log4Android.v(this, "location invalid, request location update(NETWORK_PROVIDER)");
                        // The one-shot result arrives at mSingleLocationListener, which calls
                        // getWeather itself.
                        mLocationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, mSingleLocationListener, mLocationHandler.getLooper());
                    }
                }
            }
        });
    }

    /**
     * Reverse-geocodes with Locale.US and returns the first address's locality. It returns null
     * for a null location, no match or an IOException.
     */
    private String getCityName(Location location){
        if(location == null) return null;
        double latitude=location.getLatitude();
        double longitude=location.getLongitude();
        Geocoder gc=new Geocoder(mAct, Locale.US);
        try {
            List<Address> locationList=gc.getFromLocation(latitude, longitude, 1);
            if(locationList!=null && !locationList.isEmpty()) {
                Address address = locationList.get(0);
                return address.getLocality();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only records and logs the new fix; the next sync decides whether it is fresh enough.
     */
    private LocationListener mLocationListener = new LocationListener() {
        @SuppressLint("DefaultLocale")
        @Override
        public void onLocationChanged(Location location) {
            mLastKnownLocation = location;
            Log4Android.v(this, String.format("New location update.(%1$f, %2$f)", mLastKnownLocation.getLatitude(), mLastKnownLocation.getLongitude()));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * Used for the fallback single request: it stores the fix, runs getWeather with it, then
     * unregisters itself.
     */
    private LocationListener mSingleLocationListener = new LocationListener() {
        @SuppressLint("DefaultLocale")
        @Override
        public void onLocationChanged(Location location) {
            mLastKnownLocation = location;
            Log4Android.v(this, String.format("Single location update.(%1$f, %2$f)", mLastKnownLocation.getLatitude(), mLastKnownLocation.getLongitude()));
            getWeather();
            mLocationManager.removeUpdates(mSingleLocationListener);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    @SuppressLint("DefaultLocale")
    private void getWeather() {
        // Callers reach this only after setting a fresh, non-null mLastKnownLocation.
        double lat = mLastKnownLocation.getLatitude();
        double lon = mLastKnownLocation.getLongitude();
        // A fresh cached response is sent as is, without geocoding or a network fetch.
        if (weatherDataTolerate()) {
            mDataLoader.doSend(new SyncWeatherSignal(mWeatherResp),
                    success -> Toast.makeText(mAct, R.string.SW_syncWeatherSuccess, Toast.LENGTH_SHORT).show());
        } else {
            String cityName = getCityName(mLastKnownLocation);
            Log4Android.v(WeatherHandler.this, String.format("Request weather data:{lat: %1$f, lon: %2$f, cityName: %3$s}", lat, lon, cityName));
            // On a fetch error, the persisted response is reloaded and emitted in its place. If
            // none exists, takeWhile stops at the null and nothing is sent.
            Api.get().getWeather(null, lat, lon).onErrorReturn(err -> {
                        loadCacheWeatherData();
                        return mWeatherResp;
                    })
                    .takeWhile(resp -> resp != null)
                    .subscribe(resp -> {
                        // The geocoded locality, which may be null, replaces the name in the
                        // response.
                        resp.city.name = cityName;
                        // The local receive time drives weatherDataTolerate, so it must be set
                        // before the response is cached and persisted. A reloaded cached record
                        // keeps its original time.
                        if (resp != mWeatherResp) {
                            resp.lastUpdate = System.currentTimeMillis();
                        }
                        mWeatherResp = resp;
                        // Persisted so loadCacheWeatherData can restore it on the next start or
                        // after a failed fetch.
                        SpHelper.set(SP_WEATHER_KEY, resp);
						// Publishes the city name to DataPool for other parts of the app.
						DataPool.cityName(resp.city.name);
                        // The success toast is shown only from the loader's callback, after the
                        // send.
                        mDataLoader.doSend(new SyncWeatherSignal(resp),
                                success -> Toast.makeText(mAct, R.string.SW_syncWeatherSuccess, Toast.LENGTH_SHORT).show());
                    });
        }
    }

}
