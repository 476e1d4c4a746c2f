package com.cyrato.braletia.bizz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import com.cyrato.braletia.bizz.activity.AActivityDetails;
import com.cyrato.braletia.bizz.activity.FActivitySteps;
import com.cyrato.braletia.core.DataPool;
import com.cyrato.braletia.core.RealmPool;
import com.cyrato.braletia.kit.LhDateSwitcher;
import com.cyrato.braletia.model.act.Step;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.jalrarel.app.notification.NotificationAppListActivity;
import com.yw.itouchs.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import app.widget.LinearItem;
import hx.view.CircularSeekBar;
import io.realm.Realm;
import watch.Watch;

/**
 * The app as it starts (AppSmartWatch, then AMain) and the pages its drawer opens.
 */
public class MainPagesTest extends PageTestBase {
    private static final long DAY = 24 * 3600 * 1000L;
    private AMain main;

    private void start() throws Exception {
        main = Robolectric.buildActivity(AMain.class).setup().get();
        settle();
    }

    /** The Steps tab's history, as its history label opens it. */
    private AActivityDetails openHistory() {
        Fragment activity = main.getSupportFragmentManager().findFragmentByTag(FActivity.class.getSimpleName());
        click(activity.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id._iv_history));
        return next(AActivityDetails.class);
    }

    /** The launcher's pairing screen, with the watch found by its scan. */
    private ADevicePairSync openPairing() throws Exception {
        start();
        main.findViewById(R.id._i_devicePairSync).performClick();
        pass(100);
        ADevicePairSync pairing = next(ADevicePairSync.class);
        watch.discovered(app);
        pass(100);
        return pairing;
    }

    private <A extends Activity> A next(Class<A> screen) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        A activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    private static void storeSteps(long daysAgo, int steps) {
        storeStepsOn(LhDateSwitcher.toStartOfDayMillis(new Date(System.currentTimeMillis() - daysAgo * DAY)), steps);
    }

    private static void storeStepsOn(long day, int steps) {
        Realm realm = RealmPool.getRealm();
        Step step = new Step();
        step.date(day);
        step.steps(steps);
        step.distance(steps * 7);
        step.calorie(steps / 4f);
        realm.beginTransaction();
        realm.insertOrUpdate(step);
        realm.commitTransaction();
    }

    @Test
    public void welcomeShowsWithoutAWatchAndClosesOnTap() throws Exception {
        start();
        assertEquals("ACTIVITY", main._tv_title.getText().toString());
        Fragment welcome = main.getSupportFragmentManager().findFragmentByTag("DWelcome");
        assertTrue(welcome.isAdded());
        assertEquals("VELORA\nSMARTWATCH", text(welcome.getView(), R.id._tv_welcomeHint));

        welcome.getView().findViewById(R.id._pb_tick).performClick();
        settle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("DWelcome"));
    }

    @Test
    public void pairingConnectsTheWatchClosingTheWelcomeKeepsItListedAsConnectedThenATapDisconnects() throws Exception {
        ADevicePairSync pairing = openPairing();
        RecyclerView devices = pairing.findViewById(R.id._rv_devices);
        assertEquals(1, devices.getAdapter().getItemCount());
        assertTrue(text(devices.getChildAt(0), R.id._tv_bleDeviceName).startsWith("iTouch Pulse|"));

        devices.getChildAt(0).performClick();
        pass(5000);
        assertTrue(devices.getChildAt(0).findViewById(R.id._iv_doDevicePair).isSelected());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("DWelcome"));

        // A new scan lists the connected watch as connected (O4).
        pairing.findViewById(R.id._iv_refreshDeviceList).performClick();
        watch.discovered(app);
        pass(100);
        assertTrue(devices.getChildAt(0).findViewById(R.id._iv_doDevicePair).isSelected());
        devices.getChildAt(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pass(1000);
        assertFalse(devices.getChildAt(0).findViewById(R.id._iv_doDevicePair).isSelected());
        assertFalse(watch.isLinked());
        assertEquals("", DataPool.connectedDeviceMac());
    }

    @Test
    public void aRowThatShowsAnotherWatchAfterANewScanNoLongerFollowsTheFirst() throws Exception {
        ADevicePairSync pairing = openPairing();

        // The new scan finds another watch first, so the first row now shows that one.
        pairing.findViewById(R.id._iv_refreshDeviceList).performClick();
        new Watch("iTouch Two", "00:11:22:33:44:66").discovered(app);
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, watch.device));
        pass(100);
        RecyclerView devices = pairing.findViewById(R.id._rv_devices);
        assertTrue(text(devices.getChildAt(1), R.id._tv_bleDeviceName).startsWith("iTouch Pulse|"));
        devices.getChildAt(1).performClick();
        pass(5000);

        assertTrue(devices.getChildAt(1).findViewById(R.id._iv_doDevicePair).isSelected());
        assertFalse(devices.getChildAt(0).findViewById(R.id._iv_doDevicePair).isSelected());
    }

    @Test
    public void aLauncherThatWasClosedNoLongerFollowsTheWatch() {
        ActivityController<AMain> closed = Robolectric.buildActivity(AMain.class).setup();
        TextView label = closed.get().findViewById(R.id._i_devicePairSync);
        String shown = label.getText().toString();
        closed.pause().stop().destroy();

        pair();
        assertEquals(shown, label.getText().toString());
    }

    @Test
    public void activityPageShowsTodaysStepsFromStorage() throws Exception {
        storeSteps(0, 6000);
        start();
        Fragment activity = main.getSupportFragmentManager().findFragmentByTag(FActivity.class.getSimpleName());
        View steps = null;
        for (Fragment tab : activity.getChildFragmentManager().getFragments()) {
            if (tab instanceof FActivitySteps) {
                steps = tab.getView();
            }
        }
        assertEquals("6000\nSTEPS", text(steps, R.id._tv_pbExtra));
        assertEquals("150.00kcal", ((LinearItem) steps.findViewById(R.id._item_info1))._tv_value.getText().toString());

        steps.findViewById(R.id._iv_dateDecrease).performClick();
        assertEquals("0\nSTEPS", text(steps, R.id._tv_pbExtra));
    }

    @Test
    public void historyChartsTheLastWeek() throws Exception {
        storeSteps(0, 7000);
        storeSteps(2, 3000);
        storeSteps(10, 50000);
        start();
        AActivityDetails details = openHistory();

        BarChart chart = details.findViewById(R.id._char_stepsHistory);
        assertEquals(7, chart.getData().getDataSetByIndex(0).getValues().size());
        assertEquals(7000f, chart.getData().getYMax(), 0);
        assertEquals("Total steps\n10000", text(details.getWindow().getDecorView(), R.id._tv_totalSteps));
        assertEquals("Daily average\n1428", text(details.getWindow().getDecorView(), R.id._tv_stepsAveDaily));
    }

    @Test
    public void monthHistoryKeepsTheSameDayOfTwoMonthsApart() throws Exception {
        storeStepsOn(new GregorianCalendar(2026, Calendar.FEBRUARY, 14).getTimeInMillis(), 1111);
        storeStepsOn(new GregorianCalendar(2026, Calendar.MARCH, 14).getTimeInMillis(), 2222);
        Intent history = new Intent(app, AActivityDetails.class).putExtra("idx", 0)
                .putExtra("date", new GregorianCalendar(2026, Calendar.MARCH, 15, 12, 0).getTimeInMillis());
        AActivityDetails details = Robolectric.buildActivity(AActivityDetails.class, history).setup().get();
        settle();
        click(details.findViewById(R.id._tv_month));

        List<BarEntry> bars = ((BarChart) details.findViewById(R.id._char_stepsHistory)).getData().getDataSetByIndex(0).getValues();
        assertEquals(1111f, bars.get(0).getY(), 0);
        assertEquals(2222f, bars.get(28).getY(), 0);
        assertEquals("Total steps\n3333", text(details.getWindow().getDecorView(), R.id._tv_totalSteps));
    }

    @Test
    public void historyChartHasABackgroundItsWhiteLabelsShowOn() throws Exception {
        start();
        BarChart chart = openHistory().findViewById(R.id._char_stepsHistory);
        assertNotEquals(chart.getXAxis().getTextColor(), ((ColorDrawable) chart.getBackground()).getColor());
    }

    @Test
    public void profileKeepsTheChosenGender() throws Exception {
        start();
        openPage(main, R.id._i_personalProfile, FPersonalProfile.class).findViewById(R.id._tv_gender).performClick();
        click(row((ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView(), 1));

        start();
        assertEquals("Female", text(openPage(main, R.id._i_personalProfile, FPersonalProfile.class), R.id._tv_gender));
    }

    @Test
    public void caloriesConsumedClosedUntouchedKeepsTheGoal() throws Exception {
        DataPool.dailyCaloriesConsumed(1200);
        start();
        openPage(main, R.id._i_personalProfile, FPersonalProfile.class).findViewById(R.id._tv_dailyCalorieConsumed).performClick();
        shadowOf(app).getLatestPopupWindow().dismiss();
        assertEquals(1200, DataPool.dailyCaloriesConsumed());
    }

    @Test
    public void profileEditsTheMaxHeartRateAndKeepsIt() throws Exception {
        start();
        View profile = openPage(main, R.id._i_personalProfile, FPersonalProfile.class);
        profile.findViewById(R.id._tv_maxHeartrate).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ((CircularSeekBar) popup.getContentView().findViewById(R.id._csb_progress)).setProgress(100);
        popup.dismiss();
        assertEquals(180, DataPool.maxHeartRate());
        assertEquals("180bpm", text(profile, R.id._tv_maxHeartrate));

        start();
        assertEquals("180bpm", text(openPage(main, R.id._i_personalProfile, FPersonalProfile.class), R.id._tv_maxHeartrate));
    }

    @Test
    public void settingsSwitchesToggleTheStoredAlertBits() throws Exception {
        DataPool.alertRing(true);
        start();
        View settings = openPage(main, R.id._i_settings, FSettings.class);
        Switch ring = settings.findViewById(R.id._st_alertRing);
        assertTrue(ring.isChecked());

        ring.performClick();
        settle();
        assertFalse(DataPool.alertRing());
        ring.performClick();
        settle();
        assertTrue(DataPool.alertRing());

        settings.findViewById(R.id._st_alerts).performClick();
        settle();
        assertTrue(DataPool.alertAll());
        assertTrue(((Switch) settings.findViewById(R.id._st_deviceDisconnectAlert)).isChecked());

        settings.findViewById(R.id._st_alerts).performClick();
        settle();
        assertFalse(DataPool.alertAll());
        assertFalse(((Switch) settings.findViewById(R.id._st_deviceDisconnectAlert)).isChecked());
        start();
        settings = openPage(main, R.id._i_settings, FSettings.class);
        assertFalse(((Switch) settings.findViewById(R.id._st_alerts)).isChecked());
    }

    @Test
    public void sleepRangeClosesOnlyOnceTheWatchHasTakenIt() throws Exception {
        start();
        openPage(main, R.id._i_settings, FSettings.class).findViewById(R.id._tv_sleepRange).performClick();
        ASleepRangeSet range = next(ASleepRangeSet.class);
        assertEquals("22:00", text(range.getWindow().getDecorView(), R.id._tv_sleepStartTime));
        range.findViewById(R.id._bt_confirm).performClick();
        settle();
        assertFalse(range.isFinishing());

        pair();
        ((TextView) range.findViewById(R.id._tv_sleepStartTime)).setText("23:30");
        range.findViewById(R.id._bt_confirm).performClick();
        pass(5000);
        assertTrue(range.isFinishing());
        assertEquals("23:30-08:00", watch.sleepRange);
        assertEquals("23:30", DataPool.sleepRange()[0]);
    }

    @Test
    public void notificationAppsAreListedAndTheirSwitchIsKept() throws Exception {
        ResolveInfo notes = new ResolveInfo();
        notes.activityInfo = new ActivityInfo();
        notes.activityInfo.packageName = "org.example.notes";
        notes.activityInfo.name = "org.example.notes.Main";
        notes.nonLocalizedLabel = "Notes";
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, notes);
        start();
        openPage(main, R.id._i_settings, FSettings.class).findViewById(R.id._item_notiSetting).performClick();
        Switch notesSwitch = appSwitch(next(NotificationAppListActivity.class), "Notes");
        assertFalse(notesSwitch.isChecked());

        notesSwitch.performClick();
        assertTrue(appSwitch(Robolectric.setupActivity(NotificationAppListActivity.class), "Notes").isChecked());
    }

    private static Switch appSwitch(Activity list, String label) {
        ViewGroup apps = list.findViewById(R.id._li_apps);
        for (int i = 0; i < apps.getChildCount(); i++) {
            Switch app = (Switch) apps.getChildAt(i);
            if (label.equals(app.getText().toString())) {
                return app;
            }
        }
        return null;
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheManual() throws Exception {
        start();
        View about = openPage(main, R.id._i_about, FAbout.class);
        assertEquals("v1.0", text(about, R.id._tv_version));

        about.findViewById(R.id._fr_manual).performClick();
        WebView page = next(AManual.class).findViewById(R.id._wv_);
        assertEquals("file:///android_asset/manual.html", shadowOf(page).getLastLoadedUrl());
    }
}
