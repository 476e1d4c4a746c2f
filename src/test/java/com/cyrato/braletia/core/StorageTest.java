package com.cyrato.braletia.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cyrato.braletia.model.act.Step;
import com.draretra.braletia.StepTrailHolder;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.Sort;
import lib.util.log.Logger;
import lib.util.prefs.Prefs;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StorageTest {

    @Before
    public void setUp() throws Exception {
        restart();
    }

    /** As a new process after the app was killed: nothing is open, data comes back from the files. */
    public static void restart() throws Exception {
        Field realm = RealmPool.class.getDeclaredField("realm");
        realm.setAccessible(true);
        realm.set(null, null);
        Field open = Realm.class.getDeclaredField("OPEN");
        open.setAccessible(true);
        ((Map<?, ?>) open.get(null)).clear();
        Application app = RuntimeEnvironment.getApplication();
        RealmPool.init(app);
        Prefs.init(app);
    }

    @Test
    public void settingsWrittenOnFirstRunSurviveARestart() throws Exception {
        DataPool.alertDeviceDisconnect(true);
        DataPool.sleepRange("23:30", "07:00");
        DataPool.height(170);
        restart();
        assertTrue(DataPool.alertDeviceDisconnect());
        assertFalse(DataPool.alertRing());
        assertArrayEquals(new String[]{"23:30", "07:00"}, DataPool.sleepRange());
        assertEquals(170, DataPool.height());
    }

    @Test
    public void realmStoredAtVersion3IsMigratedOnceThenKeepsTrails() throws Exception {
        Realm old = Realm.getInstance(new RealmConfiguration.Builder()
                .directory(RuntimeEnvironment.getApplication().getFilesDir()).schemaVersion(3).build());
        Step step = new Step();
        step.date(1000);
        step.steps(42);
        old.executeTransaction(r -> r.insertOrUpdate(step));

        restart();
        Logger.setDebug(true);
        ShadowLog.clear();
        Realm realm = RealmPool.getRealm();
        Logger.setDebug(false);
        assertEquals(List.of("oldVersion:3|newVersion:5",
                        "Create schema StepTrailHolder(startTime, distance, duration, dotsBak)",
                        "Update DataPool, addField: _DataNeedSyncBits"),
                ShadowLog.getLogsForTag("RealmPool").stream().map(log -> log.msg).toList());
        for (long startTime : new long[]{1000, 2000}) {
            StepTrailHolder trail = new StepTrailHolder();
            trail.setStartTime(startTime);
            trail.addPoint(new LatLng(52.5, startTime / 1000.0));
            realm.executeTransaction(r -> r.insertOrUpdate(trail));
        }

        restart();
        Logger.setDebug(true);
        ShadowLog.clear();
        realm = RealmPool.getRealm();
        Logger.setDebug(false);
        assertTrue(ShadowLog.getLogsForTag("RealmPool").isEmpty());
        assertEquals(42, realm.where(Step.class).equalTo("date", 1000L).findFirst().steps());
        // as TrailRefreshTask lists the trails
        List<StepTrailHolder> trails = realm.where(StepTrailHolder.class).findAll().sort("startTime", Sort.DESCENDING);
        assertEquals(2000, trails.get(0).realmGet$startTime());
        trails.get(0).restorePoints();
        assertEquals(2.0, trails.get(0).getLastPoint().longitude, 1e-6);
    }
}
