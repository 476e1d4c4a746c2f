package app.weather;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.text.format.DateFormat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.sync.SyncHub;
import com.cyrato.braletia.bizz.ADevicePairSync;
import com.cyrato.braletia.bizz.AMain;
import com.cyrato.braletia.bizz.PageTestBase;
import com.cyrato.braletia.core.DataPool;
import com.yw.itouchs.R;
import common.util.cache.Cache;
import weather.ForecastServer;

@Config(shadows = WeatherSyncTest.CityGeocoder.class)
public class WeatherSyncTest extends PageTestBase {
    private final List<Integer> results = new ArrayList<>();
    private ForecastServer server;
    private AMain main;

    /** The platform geocoder's answer: the locality Futian wherever the position is. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            Address address = new Address(Locale.US);
            address.setLocality("Futian");
            return List.of(address);
        }
    }

    @Before
    public void setUpWeather() throws Exception {
        server = new ForecastServer();
        WeatherApi.init(app);
        newProcess();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The weather's singletons as a new process has them; the launcher calls WeatherManager.init. */
    private void newProcess() throws Exception {
        for (Field field : new Field[]{WeatherManager.class.getDeclaredField("instance"), Cache.class.getDeclaredField("prefs")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
        main = startMain();
    }

    /** The position arrives from the GPS; then the threads run until the watch has taken the weather. */
    private void locate() throws InterruptedException {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(114.06);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        for (int i = 0; i < 100 && !ShadowToast.showedToast(main.getString(R.string.SW_syncWeatherSuccess)); i++) {
            Thread.sleep(20);
            pass(100);
        }
    }

    @Test
    public void weatherIconOfThePairingScreenSendsTheCityAndFiveDaysToTheWatch() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        pair();
        click(main.findViewById(R.id._i_devicePairSync));
        Activity pairing = Robolectric.buildActivity(ADevicePairSync.class, shadowOf(main).getNextStartedActivity()).setup().get();

        click(pairing.findViewById(R.id._iv_syncWeather));
        locate();

        assertEquals("22.54", server.requests.get(0).get("lat"));
        assertEquals("5", server.requests.get(0).get("cnt"));
        String[] frame = watch.weather.split(";");
        assertEquals("Futian", frame[0]);
        String[] days = frame[1].split("\\|");
        assertEquals(5, days.length);
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.DAY_OF_WEEK) + "," + DateFormat.format("yyyy-MM-dd", today) + ",18.0,25.0,01d,clear sky", days[0]);
        assertEquals("17.0,23.0,10d,light rain", days[4].substring(days[4].indexOf(',', 11) + 1));
        assertEquals("Futian", DataPool.cityName());
        assertEquals(main.getString(R.string.SW_syncWeatherSuccess), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSecondTapWithinTheHourSendsTheCachedForecastEvenAfterARestart() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        pair();
        SyncHub.getApi().requestWithActivity(main, results::add);
        locate();
        String sent = watch.weather;
        newProcess();

        SyncHub.getApi().requestWithActivity(main, results::add);
        pass(1000);

        assertEquals(List.of(3, 3), results);
        assertEquals(1, server.requests.size());
        assertEquals(2, watch.received.stream().filter(m -> m.startsWith("X0,WEATHER;")).count());
        assertEquals(sent, watch.weather);
    }

    @Test
    public void withoutLocationPermissionTheRefreshAsksForItAndGivesUp() {
        SyncHub.getApi().requestWithActivity(main, results::add);

        assertEquals(List.of(2), results);
        assertEquals(65518, shadowOf(main).getLastRequestedPermission().requestCode);

        // A launcher started again (as on a rotation) is the one that asks.
        main = startMain();
        SyncHub.getApi().requestWithActivity(main, results::add);
        assertEquals(65518, shadowOf(main).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withoutNetworkTheRefreshGivesUpWithAToast() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        SyncHub.getApi().requestWithActivity(main, results::add);

        assertEquals(List.of(2), results);
        assertEquals(main.getString(R.string.SW_sync_weather_open_network_first), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedForecastRequestIsReportedAsAbandoned() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        pair();
        server.stop();
        SyncHub.getApi().requestWithActivity(main, results::add);
        locate();
        for (int i = 0; i < 50 && results.isEmpty(); i++) {
            Thread.sleep(20);
            pass(100);
        }

        assertEquals(List.of(2), results);
    }
}
