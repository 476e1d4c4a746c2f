/*
 * Gets the device location from LocationClient, fetches a forecast for it through WeatherApi,
 * caches the result and sends it to the watch as a WeatherCommand via SyncHub. refresh is the
 * entry point. It checks permission, network and cache age, then either resends a cached forecast
 * less than an hour old or starts location, and the first fix triggers requestWeather. Outcomes go
 * to the most recent statusListener: 2 when a check or fetch fails, otherwise the code returned by
 * sendRequest.
 */
package app.weather;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.widget.Toast;

import app.sync.ResultCallback;
import app.sync.SyncHub;
import app.protocol.command.WeatherCommand;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.cyrato.braletia.core.DataPool;
import com.yw.itouchs.R;

import common.util.NetUtils;
import io.reactivex.functions.Action;
import common.util.cache.Cache;
import lib.util.log.Logger;

import app.components.PermissionUtils;

/**
 * This singleton is created by the first init call; each later call only hands it the newer
 * Activity, which replaces the one it held.
 */
public class WeatherManager {
    private static WeatherManager instance;
    public LocationClient locationClient = null;
    private LocationListener locationListener = new LocationListener();
    /**
     * Holds the last forecast obtained, from the cache or the network; isCacheFresh and refresh
     * read it.
     */
    private WeatherForecast forecast;
    private BDLocation location;
    private Activity activity;
    /**
     * Replaced on each refresh. Callbacks of earlier requests that are still running report to the
     * newest listener, because they read this field.
     */
    private ResultCallback statusListener;

    private WeatherManager(Activity activity) {
        this.activity = activity;

        this.locationClient = new LocationClient(activity.getApplicationContext());
        this.locationClient.registerLocationListener(locationListener);

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // A 1000 ms scan span would repeat fixes every second, but the listener stops the client
        // after the first one, so each start yields a single fix.
        option.setScanSpan(1000);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setWifiCacheTimeOut(300000);
        option.setEnableSimulateGps(false);
        // Address lookup is enabled so that BDLocation.getCity can supply the city name used in
        // requestWeather.
        option.setIsNeedAddress(true);
        option.setNeedNewVersionRgc(true);

        this.locationClient.setLocOption(option);

        loadCachedForecast();
    }

    public static WeatherManager getInstance() {
        return instance;
    }

    public static void init(Activity activity) {
        if (instance == null) {
            instance = new WeatherManager(activity);
        } else {
            instance.activity = activity;
        }
    }

    private void loadCachedForecast() {
        try {
            String json = Cache.get("weatherKey");
            if (!TextUtils.isEmpty(json))
                forecast = JSON.parseObject(json, WeatherForecast.class);
        } catch (Exception ex) {
            // The cache may not be initialized yet: initialize it and retry once
            try {
                // If this retry also fails, the exception is swallowed and forecast keeps its
                // earlier value, which is null on first construction.
                Cache.init(activity);
                String json = Cache.get("weatherKey");
                if (!TextUtils.isEmpty(json))
                    forecast = JSON.parseObject(json, WeatherForecast.class);
            } catch (Exception exx) {
            }
        }
    }

    private boolean isCacheFresh() {
        // Fresh means fetched less than an hour away in either direction: a timestamp 40 minutes
        // old passes, while one 65 minutes old, or 65 minutes in the future, fails.
        return this.forecast != null && Math.abs(this.forecast.timestamp - System.currentTimeMillis()) < DateUtils.HOUR_IN_MILLIS;
    }

    @SuppressLint({"DefaultLocale", "CheckResult"})
    private void requestWeather() {
        // A null location, which LocationListener passes on as received, ends the attempt with
        // code 2.
        if (location == null) {
            if (statusListener != null) {
                statusListener.onResult(2);
            }
            return;
        }
        double lat = location.getLatitude();
        double lon = location.getLongitude();
        String cityName = location.getCity();

        Logger.d(this, String.format(
                "Request weather data:{lat: %1$f, lon: %2$f, cityName: %3$s}",
                lat, lon, cityName));

        // A one-element array lets the lambdas below set and read the flag, since captured locals
        // must be effectively final.
        final boolean[] delivered = {false};
        // A request that ends, or fails, without a forecast is reported as abandoned (2).
        Action abandoned = () -> {
            if (!delivered[0] && statusListener != null) {
                statusListener.onResult(2);
            }
        };
        // Only emitted forecasts reach map. The error and completion handlers both run abandoned,
        // which stays silent once delivered is set.
        WeatherApi.getInstance()
                .getForecast(null, lat, lon)
                .onErrorReturn(t -> {
                    // On a network or parse error, the cached forecast is reloaded and reused. If
                    // there is none, an empty forecast with a null city is returned; the next step
                    // filters it out, the stream completes, and abandoned reports 2.
                    loadCachedForecast();
                    return forecast == null ? new WeatherForecast() : forecast;
                })
                .takeWhile(r -> r.city != null)
                .map(r -> {
                    delivered[0] = true;
                    // A reused cached forecast keeps its original timestamp, so a fallback does
                    // not make stale data look fresh to isCacheFresh.
                    if (r != forecast) r.timestamp = System.currentTimeMillis();
                    forecast = r;

                    // The response's city name is overwritten with the name from the location fix
                    // before caching.
                    forecast.city.name = cityName;
                    Cache.put("weatherKey", r);
                    DataPool.cityName(r.city.name);

                    SyncHub.getApi().sendRequest(new WeatherCommand(r), code -> {
                        if (statusListener != null) {
                            statusListener.onResult(code);
                        }

                        if (code == 3) {
                            Toast.makeText(
                                    activity,
                                    R.string.SW_syncWeatherSuccess,
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                    return r;
                })
                .subscribe(r -> {
                }, t -> abandoned.run(), abandoned);
    }

    @SuppressLint("DefaultLocale")
    public void refresh(ResultCallback statusListener) {
        this.statusListener = statusListener;

        // Location is refused only when both fine and coarse permission are missing. After
        // requesting them, this call gives up with 2, and a later refresh call is needed.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            PermissionUtils.requestPermissions(
                    activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}
            );

            if (statusListener != null) {
                statusListener.onResult(2);
            }
            return;
        }

        if (!NetUtils.isNetworkAvailable(activity)) {
            Toast.makeText(
                    activity,
                    R.string.SW_sync_weather_open_network_first,
                    Toast.LENGTH_SHORT).show();

            if (statusListener != null) {
                statusListener.onResult(2);
            }
            return;
        }

        // A fresh forecast is sent as is, without a new location fix or network fetch.
        if (isCacheFresh()) {
            Logger.d(this, String.format(
                    "Sync cached weather data(lastUpdateTime: %1$s)",
                    DateFormat.format("MM-dd HH:mm:ss", forecast.timestamp)
            ));

            SyncHub.getApi().sendRequest(new WeatherCommand(forecast), code -> {
                if (this.statusListener != null) {
                    this.statusListener.onResult(code);
                }

                // Code 3 from sendRequest also shows the SW_syncWeatherSuccess toast, as in
                // requestWeather.
                if (code == 3) {
                    Toast.makeText(
                            activity,
                            R.string.SW_syncWeatherSuccess,
                            Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // The result arrives later through LocationListener, which calls requestWeather; this
            // branch reports no status itself.
            if (!locationClient.isStarted()) {
                locationClient.start();
            }

            Toast.makeText(activity, R.string.SW_weatherSynchronizing, Toast.LENGTH_SHORT).show();
        }
    }

    public class LocationListener extends BDAbstractLocationListener {
        @SuppressLint("DefaultLocale")
        @Override
        public void onReceiveLocation(BDLocation location) {
            locationClient.stop();

            if (location != null) {
                Logger.d(this, String.format(
                        "BDLocation update : (%1$f, %2$f | %3$s)",
                        location.getLatitude(),
                        location.getLongitude(),
                        location.getCity()
                ));
            }

            if (location != null)
                location.setLocType(0);

            // The location is stored even when null, so requestWeather reports 2 for a failed fix.
            WeatherManager.this.location = location;

            requestWeather();
        }
    }
}
