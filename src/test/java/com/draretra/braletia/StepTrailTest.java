package com.draretra.braletia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.View;

import com.cyrato.braletia.core.RealmPool;
import com.cyrato.braletia.core.StorageTest;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StepTrailTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    private final Sensor stepSensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);

    @Before
    public void setUp() throws Exception {
        // A fresh store for each test: RealmPool and Realm keep their open instances in statics.
        StorageTest.restart();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Walks north from 48°N 11°E; 0.001° of latitude is 111 m. */
    private static void walkTo(double northDegrees) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(48 + northDegrees);
        location.setLongitude(11);
        // A second between fixes, as the screen asks for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        idleMainLooper();
    }

    private void stepTotal(int total) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(stepSensor, new float[] {total}).build());
    }

    /** Clicks are debounced until the main looper runs again, as between two taps. */
    private static void click(View view) {
        view.performClick();
        idleMainLooper();
    }

    /**
     * Runs the main looper task by task while the clock moves on: ultra-ptr animates its header by
     * re-posting at once, which an idle at a standing clock would repeat for ever.
     */
    private static void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 500 && !looper.getNextScheduledTaskTime().isZero(); i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(5));
            looper.runOneTask();
        }
    }

    private static List<StepTrailHolder> saved() {
        return RealmPool.getRealm().where(StepTrailHolder.class).findAll();
    }

    @Test
    public void recordedWalkIsSavedWithItsDistanceAndSteps() {
        shadowOf(sensors).addSensor(stepSensor);
        AStepTrail trail = Robolectric.buildActivity(AStepTrail.class).setup().get();
        stepTotal(1000);
        for (int i = 0; i <= 3; i++) walkTo(i * 0.001);
        stepTotal(1012);
        stepTotal(1030);
        click(trail._tv_trailFinish);

        List<StepTrailHolder> trails = saved();
        assertEquals(1, trails.size());
        assertEquals(333, trails.get(0).distance);
        assertEquals(30, trails.get(0).steps);
        assertEquals(4, trails.get(0).pointStrings.size());
        assertTrue(trail.isFinishing());
    }

    @Test
    public void pausedWayIsNotCountedAndStepsFollowDistanceWithoutSensor() {
        AStepTrail trail = Robolectric.buildActivity(AStepTrail.class).setup().get();
        walkTo(0);
        walkTo(0.001);
        click(trail._tv_trailOpt);
        walkTo(0.01);
        click(trail._tv_trailOpt);
        walkTo(0.011);
        walkTo(0.012);
        click(trail._tv_trailFinish);

        StepTrailHolder holder = saved().get(0);
        assertEquals(222, holder.distance);
        assertEquals(2 * 185, holder.steps);
    }

    @Test
    public void trailOfTenMetresIsNotSaved() {
        AStepTrail trail = Robolectric.buildActivity(AStepTrail.class).setup().get();
        walkTo(0);
        walkTo(0.00009);
        click(trail._tv_trailFinish);
        assertEquals(0, saved().size());
    }

    private static StepTrailHolder trail(long startTime, double... north) {
        StepTrailHolder holder = new StepTrailHolder();
        holder.setStartTime(startTime);
        for (double n : north) holder.addPoint(new LatLng(48 + n, 11));
        holder.setDistance(111L * (north.length - 1));
        return holder;
    }

    @Test
    public void recordListsTrailsNewestFirstAndOpensOne() {
        RealmPool.getRealm().executeTransaction(realm -> {
            realm.insertOrUpdate(trail(1_000_000L, 0, 0.001));
            realm.insertOrUpdate(trail(3_000_000L, 0, 0.001, 0.002));
            realm.insertOrUpdate(trail(2_000_000L, 0, 0.001));
        });
        ATrailRecord record = Robolectric.buildActivity(ATrailRecord.class).setup().get();
        settle();

        assertEquals(Arrays.asList(3_000_000L, 2_000_000L, 1_000_000L), Arrays.asList(
                record.adapter.getItem(0).startTime, record.adapter.getItem(1).startTime, record.adapter.getItem(2).startTime));
        click(record._rv_.getChildAt(0));
        Intent opened = shadowOf(record).getNextStartedActivity();
        StepTrailHolder shown = opened.getParcelableExtra("stepData");
        assertEquals(ATrailReview.class.getName(), opened.getComponent().getClassName());
        assertEquals(3, shown.getPoints().length);
    }

    @Test
    public void reviewDrawsTheTrailFromStartToEnd() {
        Parcel parcel = Parcel.obtain();
        trail(1_000_000L, 0, 0.001, 0.002).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        StepTrailHolder holder = StepTrailHolder.CREATOR.createFromParcel(parcel);
        Intent intent = new Intent(context, ATrailReview.class).putExtra("stepData", holder);
        ATrailReview review = Robolectric.buildActivity(ATrailReview.class, intent).setup().get();
        idleMainLooper();

        List<Polyline> lines = review.map.getPolylines();
        assertEquals(1, lines.size());
        assertEquals(Arrays.asList(holder.getPoints()), lines.get(0).getPoints());
        assertEquals(holder.getPoints()[0], review.map.getMarkers().get(0).getPosition());
        assertEquals(holder.getPoints()[2], review.map.getMarkers().get(1).getPosition());
        assertEquals("0.14\nDistance (mi)", review._tv_trailDistance.getText().toString());
    }
}
