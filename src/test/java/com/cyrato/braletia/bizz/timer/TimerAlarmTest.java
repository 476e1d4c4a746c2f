package com.cyrato.braletia.bizz.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.cyrato.braletia.bizz.AMain;
import com.cyrato.braletia.bizz.FListMaker;
import com.cyrato.braletia.bizz.FTaskTimer;
import com.cyrato.braletia.bizz.PageTestBase;
import com.cyrato.braletia.core.DataPool;
import com.cyrato.braletia.core.RealmPool;
import com.cyrato.braletia.model.SelectableDelegate;
import com.cyrato.braletia.model.TimerTask;
import com.yw.itouchs.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.LocalTime;

import app.ble.api.BleDevice;
import app.sync.SyncListenerRegistry;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

public class TimerAlarmTest extends PageTestBase {
    private AMain main;
    private View page;

    /** The phone's media provider with one alarm sound, "Bell". */
    public static class AlarmSounds extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            if (uri.equals(MediaStore.Audio.Media.INTERNAL_CONTENT_URI)) {
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    row[i] = columns[i].equals("_id") ? (Object) 7L : "Bell";
                }
                cursor.addRow(row);
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        Robolectric.buildContentProvider(AlarmSounds.class).create(MediaStore.AUTHORITY);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("content://media/internal/audio/media/7")),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        main = startMain();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper.getThread().getName().equals("TimerHandler")) looper.quit();
        }
    }

    /** The alarm service as AMain starts it. */
    private ServiceController<SAlarmService> alarmService() {
        Intent started = shadowOf(app).getAllStartedServices().stream()
                .filter(intent -> intent.getComponent().getClassName().equals(SAlarmService.class.getName())).findFirst().get();
        return Robolectric.buildService(SAlarmService.class, started).create();
    }

    @Test
    public void timerCountsDownAndItsAlarmPlaysTheRingtoneAndResetsTheTask() {
        ShadowSettings.setCanDrawOverlays(true);
        page = openPage(main, R.id._i_taskTimer, FTaskTimer.class);
        click(page.findViewById(R.id._iv_editTimerName));
        type("Tea");

        // The editor keeps a zero duration open; the edited name, 1 min 30 s and the alarm sound
        // picked are saved.
        ATimerTaskAdd add = Robolectric.buildActivity(ATimerTaskAdd.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Tea", add._et_timer.getText().toString());
        click(add.findViewById(R.id._bt_saveTimerTask));
        assertFalse(add.isFinishing());
        add._et_timer.setText("Green tea");
        add._whv_minute.setCurrentIndex(1);
        add._whv_second.setCurrentIndex(30);
        click(add._iv_dropdownTimerAlertSounds);
        click(popupRow(0));
        shadowOf(app).getLatestPopupWindow().dismiss();
        settle();
        assertEquals("Bell", add._tv_timerAlertSound.getText().toString());
        click(add.findViewById(R.id._bt_saveTimerTask));
        assertTrue(add.isFinishing());

        // Back on the page: choose the new timer and start it.
        click(page.findViewById(R.id._iv_dropdownTimers));
        click(popupRow(0));
        assertEquals("Green tea", text(page, R.id._tv_timer));
        assertEquals("00:01:30", text(page, R.id._tv_timerCountdown));
        long started = System.currentTimeMillis();
        click(page.findViewById(R.id._ib_timerOpt));
        pass(2000);
        assertEquals("00:01:28", text(page, R.id._tv_timerCountdown));

        // The alarm is due when the time is up and starts the alarm service.
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(started + 90_000, alarm.getTriggerAtMs(), 1000);
        ServiceController<SAlarmService> service = alarmService();
        service.withIntent(shadowOf(alarm.operation).getSavedIntent()).startCommand(0, 1);
        settle();

        TimerTask task = RealmPool.getRealm().where(TimerTask.class).findFirst();
        assertFalse(task.running());
        assertEquals(90, task.timeRemain());
        assertEquals("00:01:30", text(page, R.id._tv_timerCountdown));
        assertTrue(service.get().mediaPlayers.get(task.id()).isPlaying());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Green tea", text(dialog.getWindow().getDecorView(), android.R.id.message));
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(0, service.get().mediaPlayers.size());
        service.destroy();
    }

    @Test
    public void theSelectedTimerComesBackButDoesNotStartWithoutOverlayPermission() {
        RealmPool.getRealm().executeTransaction(realm -> {
            TimerTask task = realm.createObject(TimerTask.class);
            task.delegate(realm.createObject(SelectableDelegate.class, "eggs"));
            task.delegate().text("Eggs");
            task.delegate().select(true);
            task.id(1);
            task.totalTime(60);
            task.timeRemain(60);
        });
        page = openPage(main, R.id._i_taskTimer, FTaskTimer.class);
        assertEquals("Eggs", text(page, R.id._tv_timer));

        click(page.findViewById(R.id._ib_timerOpt));
        pass(2000);
        assertEquals(main.getString(R.string.SW_please_grant_overlay_permission), ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(main).getNextStartedActivity().getAction());
        assertEquals("00:01:00", text(page, R.id._tv_timerCountdown));
        assertNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }

    @Test
    public void theSoundListClosedWithoutAChoiceSetsNoSoundAndASoundThatDoesNotPlayCanBePicked() {
        page = openPage(main, R.id._i_taskTimer, FTaskTimer.class);
        click(page.findViewById(R.id._iv_editTimerName));
        type("Tea");
        ATimerTaskAdd add = Robolectric.buildActivity(ATimerTaskAdd.class, shadowOf(main).getNextStartedActivity()).setup().get();
        click(add._iv_dropdownTimerAlertSounds);
        shadowOf(app).getLatestPopupWindow().dismiss();
        settle();
        assertEquals("", add._tv_timerAlertSound.getText().toString());
        assertNull(RealmPool.getRealm().where(TimerTask.class).findFirst().alertRingtoneUri());

        // The sound's file is gone: picking it plays nothing but still chooses it.
        ShadowMediaPlayer.resetStaticState();
        click(add._iv_dropdownTimerAlertSounds);
        click(popupRow(0));
        shadowOf(app).getLatestPopupWindow().dismiss();
        settle();
        assertEquals("Bell", add._tv_timerAlertSound.getText().toString());
    }

    @Test
    public void deletingATimerRunningBehindAnotherCancelsItsAlarm() {
        ShadowSettings.setCanDrawOverlays(true);
        storeTwoTimers();
        page = openPage(main, R.id._i_taskTimer, FTaskTimer.class);
        click(page.findViewById(R.id._ib_timerOpt));
        pass(2000);
        click(page.findViewById(R.id._iv_dropdownTimers));
        click(popupRow(1));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).peekNextScheduledAlarm());

        click(page.findViewById(R.id._iv_dropdownTimers));
        click(popupRow(0).findViewById(R.id._iv_deleteItem));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
    }

    /** Timers "Eggs" (id 1, chosen) and "Tea" (id 2), ten minutes each. */
    private static void storeTwoTimers() {
        RealmPool.getRealm().executeTransaction(realm -> {
            for (int id = 1; id <= 2; id++) {
                TimerTask task = realm.createObject(TimerTask.class);
                task.delegate(realm.createObject(SelectableDelegate.class, "timer" + id));
                task.delegate().text(id == 1 ? "Eggs" : "Tea");
                task.delegate().select(id == 1);
                task.id(id);
                task.totalTime(600);
                task.timeRemain(600);
            }
        });
    }

    /** The page shows the time left until the timer's alarm, to the second. */
    private void assertCountdownFollowsTheAlarm() {
        long alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm().getTriggerAtMs();
        int shown = LocalTime.parse(text(page, R.id._tv_timerCountdown)).toSecondOfDay();
        assertEquals((alarm - ShadowSystem.currentTimeMillis()) / 1000.0, shown, 1);
    }

    @Test
    @Config(instrumentedPackages = "com.cyrato.braletia.model") // the timer reads the looper's clock
    public void aRunningTimerShowsTheTimeLeftAfterItsPageWasLeft() {
        ShadowSettings.setCanDrawOverlays(true);
        storeTwoTimers();
        ActivityController<AMain> controller = Robolectric.buildActivity(AMain.class).setup();
        page = openPage(controller.get(), R.id._i_taskTimer, FTaskTimer.class);
        click(page.findViewById(R.id._ib_timerOpt));
        pass(30_000);

        // Another drawer page and back.
        openPage(controller.get(), R.id._i_listMaker, FListMaker.class);
        pass(30_000);
        openPage(controller.get(), R.id._i_taskTimer, FTaskTimer.class);
        assertCountdownFollowsTheAlarm();

        // Another timer chosen and back.
        click(page.findViewById(R.id._iv_dropdownTimers));
        click(popupRow(1));
        pass(30_000);
        click(page.findViewById(R.id._iv_dropdownTimers));
        click(popupRow(0));
        assertCountdownFollowsTheAlarm();

        // The home screen and back.
        controller.pause().stop();
        pass(30_000);
        controller.restart().start().resume();
        settle();
        assertCountdownFollowsTheAlarm();
    }

    @Test
    public void deviceLostAlarmRingsOnlyWithTheAlertOn() {
        ShadowSettings.setCanDrawOverlays(true);
        ServiceController<SAlarmService> service = alarmService();
        BleDevice device = scan();

        SyncListenerRegistry.getInstance().notifyDeviceInfo(device);
        settle();
        assertEquals(0, service.get().mediaPlayers.size());

        DataPool.alertDeviceDisconnect(true);
        SyncListenerRegistry.getInstance().notifyDeviceInfo(device);
        settle();
        assertTrue(service.get().mediaPlayers.valueAt(0).isPlaying());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("iTouch Pulse is lost", text(dialog.getWindow().getDecorView(), android.R.id.message));

        // Shutting the alert down locks the screen again.
        assertFalse(shadowOf(service.get().keyguardLock).isEnabled());
        click(((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE));
        settle();
        assertTrue(shadowOf(service.get().keyguardLock).isEnabled());
        service.destroy();
    }

    @Test
    public void deviceLostAlarmWithoutOverlayPermissionShowsToastsAndStopsTheSound() {
        ServiceController<SAlarmService> service = alarmService();
        pair();
        DataPool.alertDeviceDisconnect(true);
        watch.dropLink();
        pass(65_000);
        assertEquals("iTouch Pulse is lost", ShadowToast.getTextOfLatestToast());
        assertTrue(service.get().mediaPlayers.valueAt(0).isPlaying());

        pass(8_000);
        assertEquals(0, service.get().mediaPlayers.size());
        service.destroy();
    }
}
