package app.weather;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.sync.SyncHub;
import com.cyrato.braletia.core.RealmPool;
import com.yw.itouchs.R;
import common.util.cache.Cache;
import lib.util.prefs.Prefs;
import weather.ForecastServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = WeatherSyncTest.CityGeocoder.class)
public class WeatherSyncTest {
    private ForecastServer server;
    private Activity activity;
    private final List<Integer> results = new ArrayList<>();

    /** The platform geocoder's answer: Shenzhen's locality wherever the position is. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            Address address = new Address(Locale.US);
            address.setLocality("Shenzhen");
            return List.of(address);
        }
    }

    @Before
    public void setUp() throws Exception {
        Field instance = WeatherManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        RealmPool.init(app);
        Prefs.init(app);
        Cache.init(app);
        server = new ForecastServer();
        WeatherApi.init(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        WeatherManager.init(activity);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void tap() {
        SyncHub.getApi().requestWithActivity(activity, results::add);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withoutLocationPermissionTheRefreshIsAbandoned() {
        tap();
        assertEquals(List.of(2), results);
        assertEquals(65518, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withoutNetworkTheRefreshIsAbandonedWithAToast() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap();
        assertEquals(List.of(2), results);
        assertEquals(activity.getString(R.string.SW_sync_weather_open_network_first), ShadowToast.getTextOfLatestToast());
    }
}
