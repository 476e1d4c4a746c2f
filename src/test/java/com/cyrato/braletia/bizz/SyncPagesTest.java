package com.cyrato.braletia.bizz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cncoderx.wheelview.Wheel3DView;
import com.cyrato.braletia.bizz.activity.FActivityHeart;
import com.cyrato.braletia.bizz.activity.FActivitySleep;
import com.cyrato.braletia.bizz.activity.FActivitySteps;
import com.cyrato.braletia.core.DataPool;
import com.yw.itouchs.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.ble.api.BleDevice;
import app.ble.api.DeviceStateListener;
import app.ble.engine.WatchManager;
import app.res.ViewIds;
import app.widget.LinearItem;
import hx.view.CircularSeekBar;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * The link as AMain shows it: the full sync filling the Activity tabs, each tab's own sync, the
 * profile and settings pages setting the watch, and the title and drawer label.
 */
public class SyncPagesTest extends PageTestBase {
    private static final String TODAY = DateFormat.format("yyyy-MM-dd", new Date()).toString();
    private static final String YESTERDAY = DateFormat.format("yyyy-MM-dd", new Date(System.currentTimeMillis() - 24 * 3600 * 1000L)).toString();

    /** Taps the Activity page's tab at this position and returns the view of its page. */
    private static View openTab(AMain main, int position, Class<? extends Fragment> page) {
        FActivity activity = (FActivity) main.getSupportFragmentManager().findFragmentByTag(FActivity.class.getSimpleName());
        click(((ViewGroup) activity._tl_act.getChildAt(0)).getChildAt(position));
        for (Fragment tab : activity.getChildFragmentManager().getFragments()) {
            if (page.isInstance(tab)) {
                return tab.getView();
            }
        }
        return null;
    }

    @Test
    public void fullSyncAfterPairingFillsTheActivityTabsAndRunsAgainWhenTheStoredWatchReconnectsAtStart() throws Exception {
        watch.records.add("0|" + TODAY + "|5000|3500|200");
        watch.records.add("1|" + YESTERDAY + "|27000|0|2");
        watch.records.add("3|" + TODAY + " 08:30:00|72");
        watch.stepGoal = 9000;
        AMain main = startMain();
        click(main.findViewById(R.id._i_devicePairSync));
        ADevicePairSync pairing = Robolectric.buildActivity(ADevicePairSync.class, shadowOf(main).getNextStartedActivity()).setup().get();
        watch.discovered(app);
        settle();
        click(pairing._rv_devices.getChildAt(0));
        pass(5000);
        assertEquals("5000\nSTEPS", text(openTab(main, 0, FActivitySteps.class), R.id._tv_pbExtra));
        assertEquals("07:30\nSLEEP", text(openTab(main, 2, FActivitySleep.class), R.id._tv_pbExtra));
        assertEquals("72\nHEART BEAT", text(openTab(main, 3, FActivityHeart.class), R.id._tv_pbExtra));
        assertEquals(9000, DataPool.dailyStep());

        // A new process, Bluetooth on and the watch in range with more steps and sleep: the
        // stored watch is connected and synced without a tap.
        watch.records.set(0, "0|" + TODAY + "|6000|4200|240");
        watch.records.set(1, "1|" + YESTERDAY + "|28800|0|2");
        endProcess();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        app.onCreate();
        main = startMain();
        pass(5000);
        assertEquals("6000\nSTEPS", text(openTab(main, 0, FActivitySteps.class), R.id._tv_pbExtra));
        assertEquals("08:00\nSLEEP", text(openTab(main, 2, FActivitySleep.class), R.id._tv_pbExtra));
        assertEquals("12", watch.timeFormat);
    }

    @Test
    public void aWatchAwayLongerThanAConnectAttemptIsReconnectedAndSyncedWhenItComesBack() {
        AMain main = startMain();
        BleDevice device = pair();
        watch.dropLink();
        pass(40_000);
        watch.records.add("0|" + TODAY + "|6000|4200|240");
        watch.comeBack();
        pass(30_000);
        assertEquals(17, device.getState());
        assertEquals("6000\nSTEPS", text(openTab(main, 0, FActivitySteps.class), R.id._tv_pbExtra));
    }

    @Test
    public void eachTabsSyncIconAndPullFetchNewRecordsFromTheWatch() {
        AMain main = startMain();
        pair();
        watch.records.add("0|" + TODAY + "|6000|4200|240");
        View steps = openTab(main, 0, FActivitySteps.class);
        // The tap's request waits behind the full sync that the connection started.
        click(steps.findViewById(R.id._iv_sync));
        pass(3000);
        assertEquals("6000\nSTEPS", text(steps, R.id._tv_pbExtra));
        assertTrue(steps.findViewById(R.id._iv_sync).isEnabled());

        // Pulled down and let go. The page moves to today, the day a sync shows.
        watch.records.add("1|" + TODAY + "|27000|0|2");
        View sleep = openTab(main, 2, FActivitySleep.class);
        PtrFrameLayout frame = sleep.findViewById(R.id._p2rl_);
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 0, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 400, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 400, 0));
        // ultra-ptr animates its header by re-posting at once: the clock moves on 5 ms a task.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 600; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(5));
            Duration next = looper.getNextScheduledTaskTime();
            if (!next.isZero() && next.toMillis() <= SystemClock.uptimeMillis()) {
                looper.runOneTask();
            }
            for (Looper worker : ShadowLooper.getAllLoopers()) {
                if (worker != Looper.getMainLooper() && worker.getThread().isAlive()) {
                    shadowOf(worker).idle();
                }
            }
        }
        assertEquals("07:30\nSLEEP", text(sleep, R.id._tv_pbExtra));
        assertFalse(frame.isRefreshing());

        watch.records.add("3|" + TODAY + " 08:30:00|72");
        View heart = openTab(main, 3, FActivityHeart.class);
        click(heart.findViewById(R.id._iv_sync));
        pass(1000);
        assertEquals("72\nHEART BEAT", text(heart, R.id._tv_pbExtra));
    }

    @Test
    public void aDaySyncedAgainIsCountedOnce() {
        watch.records.add("0|" + TODAY + "|5000|3500|200");
        AMain main = startMain();
        pair();
        View steps = openTab(main, 0, FActivitySteps.class);
        click(steps.findViewById(R.id._iv_sync));
        pass(3000);
        assertEquals("0.22 mi", ((LinearItem) steps.findViewById(R.id._item_info3))._tv_value.getText().toString());
    }

    @Test
    public void heartTabHasNoHistoryToOpen() {
        AMain main = startMain();
        pair();
        assertEquals(View.GONE, openTab(main, 3, FActivityHeart.class).findViewById(R.id._iv_history).getVisibility());
    }

    @Test
    public void profileHeightWeightAndStepGoalReachTheWatchAndThePageShowsWhatItTook() {
        AMain main = startMain();
        pair();
        View profile = openPage(main, R.id._i_personalProfile, FPersonalProfile.class);
        // Imperial units until the settings choose metric: 6'0'' and 170 lbs.
        click(profile.findViewById(R.id._tv_height));
        Dialog height = ShadowDialog.getLatestDialog();
        ((Wheel3DView) height.findViewById(R.id._whv_foot)).setCurrentIndex(2);
        click(height.findViewById(R.id._tv_confirm));
        pass(1000);
        click(profile.findViewById(R.id._tv_weight));
        Dialog weight = ShadowDialog.getLatestDialog();
        ((Wheel3DView) weight.findViewById(ViewIds._whv_items)).setCurrentIndex(110);
        click(weight.findViewById(ViewIds._bt_confirm));
        pass(1000);
        click(profile.findViewById(R.id._tv_dailySteps));
        PopupWindow goal = shadowOf(app).getLatestPopupWindow();
        ((CircularSeekBar) goal.getContentView().findViewById(R.id._csb_progress)).setProgress(11850);
        goal.dismiss();
        pass(1000);

        assertEquals(183, watch.height);
        assertEquals(77, watch.weight);
        assertEquals(12000, watch.stepGoal);
        assertEquals("6'0''", text(profile, R.id._tv_height));
        assertEquals("170lbs", text(profile, R.id._tv_weight));
        assertEquals("12000", text(profile, R.id._tv_dailySteps));
    }

    @Test
    public void settingsUnitsAndTimeFormatReachTheWatch() {
        AMain main = startMain();
        pair();
        View settings = openPage(main, R.id._i_settings, FSettings.class);
        click(settings.findViewById(R.id._tv_units));
        click(row((ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView(), 0));
        pass(1000);
        click(settings.findViewById(R.id._tv_timeFormat));
        pass(1000);

        assertEquals("0", watch.units);
        assertEquals("Metric", text(settings, R.id._tv_units));
        assertEquals("12", watch.timeFormat);
    }

    @Test
    public void titleAndDrawerLabelFollowTheLinkThroughConnectAndDisconnect() {
        AMain main = startMain();
        TextView label = main.findViewById(R.id._i_devicePairSync);
        List<String> shown = new ArrayList<>();
        WatchManager.getInstance().register((DeviceStateListener) (device, state) -> shown.add(main._tv_title.getText() + " / " + label.getText()));

        BleDevice device = pair();
        device.disconnect();
        pass(1000);

        assertEquals(List.of("Connecting… / Device pair/sync", "Activity / Connected iTouch Pulse",
                "Disconnecting… / Connected iTouch Pulse", "Activity / Disconnected iTouch Pulse"), shown);
    }
}
