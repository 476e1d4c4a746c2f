/*
 * Background service that keeps countdown alarms alive and raises alerts. On creation it opens
 * Realm, starts a main and a worker handler, reschedules the alarm of each stored task whose
 * RunTask resumes as running, and listens for device disconnects. Each start command carrying a
 * RunTask bundle resets that task's row in Realm, broadcasts RestoreTimerTaskAction with its id
 * for any open timer panel, and passes the RunTask to the worker thread. showShutdownDialog wakes
 * and unlocks the screen, starts vibration and sound through worker messages and shows an overlay
 * dialog, or toasts when overlay drawing is not permitted.
 */
package com.cyrato.braletia.bizz.timer;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.SparseArray;
import android.view.WindowManager;
import android.widget.Toast;

import app.ble.api.callback.DeviceCallback;
import app.sync.SyncListenerRegistry;

import lib.util.log.Logger;

import com.cyrato.braletia.core.DataPool;
import com.cyrato.braletia.core.RealmPool;
import com.cyrato.braletia.model.RunTask;
import com.cyrato.braletia.model.TimerTask;
import com.yw.itouchs.R;

import io.reactivex.Observable;

import io.realm.RealmQuery;

public class SAlarmService extends Service {

  private io.realm.Realm realm;
  private Handler mainHandler;
  private Handler workerHandler;
  KeyguardManager.KeyguardLock keyguardLock;

  /**
   * Broadcast action sent when a timer task has been restored.
   */
  static final String RestoreTimerTaskAction = "com.cyrato.braletia.alarmservice.timer.restore";

  /**
   * Set in onCreate and cleared in onDestroy; start skips startService while it is true.
   */
  private static boolean running = false;

  /**
   * 获取计时或者闹钟的任务的ID
   */
  public static int getTimerTaskId(Intent intent) {
    // Returns 0 when the intent has no timerTaskId extra.
    return intent.getIntExtra("timerTaskId", 0);
  }

  public static void start(Context context) {
    if (running) {
      return;
    }

    try {
      Intent alarmService = new Intent(context, SAlarmService.class);
      // Any exception from startService is swallowed, leaving the service not started.
      context.startService(alarmService);
    } catch (Exception ex) {
    }
  }

  @Override
  public void onCreate() {
    super.onCreate();

    running = true;

    // Handlers come first because the device listener registered below posts to both of them.
    initHandlers();

    try {
      realm = RealmPool.getRealm();
    } catch (Exception ex) {
      Logger.error(this, "Realm has not been initialized.");
      // The first failure is retried once; if that also fails, Realm and RealmPool are initialised
      // with the application context and the pool is asked again.
      try {
        realm = RealmPool.getRealm();
      } catch (Exception ex1) {
        io.realm.Realm.init(getApplicationContext());
        RealmPool.init(getApplicationContext());
        realm = RealmPool.getRealm();
      }
    }

    // Vibrator and media players for alerts.
    vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    mediaPlayers = new SparseArray<>();

    // Check for other timers unfinished.
    Observable.fromIterable(realm.where(TimerTask.class).findAll())
        .map(RunTask::fromTask)
        .filter(RunTask::resumeIfRunning)
        .map(task -> {
          Logger.debug(this, "onCreate\tRestore unfinished timer:" + task.title + "|remain:" + task.timeRemain);
          TimerAlarmHelper.scheduleTimer(this, task);
          return task;
        }).subscribe();

    // App might stay in background, or was killed but restart.
    // AlarmService should listen to device disconnect message.
    SyncListenerRegistry.getInstance().register(alertListener);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    running = false;
    SyncListenerRegistry.getInstance().unregister(alertListener);
    if (keyguardLock != null) {
      // Re-enables the keyguard that wakeAndUnlockScreen disabled through this same lock.
      keyguardLock.reenableKeyguard();
    }
  }

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    // Here is common service, do not need bind.
    return null;
  }

  Vibrator vibrator;
  SparseArray<MediaPlayer> mediaPlayers;

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    if (intent != null) {
      // Only intents carrying a data bundle that RunTask.fromBundle turns into a task are handled;
      // others are ignored.
      Bundle data = intent.getBundleExtra("data");
      if (data != null) {

        // 1 Restore task
        RunTask task = RunTask.fromBundle(data);
        if (task != null) {
          Logger.info(this, "onStartCommand:" + startId + "\tReceived timer alarm broadcast:" + task.title);

          // 2.1 Get task from database.
          realm = RealmPool.getRealm();
          RealmQuery<TimerTask> query = realm.where(TimerTask.class);
          query.equalTo("id", task.id);
          TimerTask dbTask = query.findFirst();

          if (dbTask != null) {
            // 2.2 Update task states
            realm.beginTransaction();

            RunTask dbRunTask = RunTask.fromTask(dbTask);
            // The row is reset through a RunTask built from it and written back within one
            // transaction.
            dbRunTask.reset();
            dbRunTask.copyToTask(dbTask);

            realm.commitTransaction();

            // 2.2 Notify task-id restored broadcast. Any foreground tab view might need update state.
            Intent refresh = new Intent(RestoreTimerTaskAction)
                .putExtra("timerTaskId", dbTask.id());
            sendBroadcast(refresh);
          }

          // 3 Hand the task to the worker thread.
          Message msg = workerHandler.obtainMessage();
          msg.what = WhatStartService;
          msg.obj = task;
          workerHandler.sendMessage(msg);
        }
      }
    }
    // The system does not recreate the service after killing it unless new start intents are
    // pending.
    return Service.START_NOT_STICKY;
  }

  /**
   * Message codes for workerHandler; as sent in this class, msg.obj holds the RunTask, the device
   * name or the sound id depending on the code.
   */
  public static final int WhatStartService = 0x0001;
  public static final int WhatStopVibrator = 0x0010;
  public static final int WhatPlaySound = 0x0011;
  public static final int WhatStopSound = 0x0012;
  public static final int WhatStartVibration = 0x0013;
  public static final int WhatDisconnectedAlertDialog = 0x0021;
  public static final int WhatDismissAlertDialog = 0x0022;
  public static final int WhatCancelVibration = 0x0014;
  public static final int WhatUpdateShutdownTimerTaskAlert = 0x0015;

  private final int shortDelayMs = 1500;
  private final int longDelayMs = 3000;

  private void wakeAndUnlockScreen() {

    Logger.info(this, "Wake phone and unlock.");

    try {
      // 获取电源管理器对象
      PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);

      //获取PowerManager.WakeLock对象,后面的参数|表示同时传入两个值,最后的是LogCat里用的Tag
      PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.FULL_WAKE_LOCK, "iTouchSmartWatch:WakeLockTag");

      //点亮屏幕
      wl.acquire(2000);

      // 得到键盘锁管理器
      KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);

      // 参数是LogCat里用的Tag
      if (keyguardLock == null) {
        // Created once and kept in the field so later calls reuse it and onDestroy can re-enable
        // the keyguard.
        keyguardLock = km.newKeyguardLock("Lock");
      }

      //解锁
      keyguardLock.disableKeyguard();

      //释放wake lock,这样别的应用可以决定屏幕的行为
      wl.release();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void initHandlers() {

    mainHandler = new Handler(Looper.getMainLooper());

    // workerHandler's messages are handled on this thread, off the main thread.
    HandlerThread handlerThread = new HandlerThread("TimerHandler");
    handlerThread.start();

    workerHandler = new AlarmServiceHandler(this, handlerThread.getLooper());
  }

  private DeviceCallback alertListener = device -> {

    // The DataPool check runs on the main thread; only when disconnect alerts are enabled is a
    // dialog message carrying the device name queued.
    mainHandler.post(() -> {
      if (DataPool.alertDeviceDisconnect()) {

        Message msg = workerHandler.obtainMessage();
        msg.what = WhatDisconnectedAlertDialog;
        msg.obj = device.name();
        workerHandler.sendMessage(msg);
      }
    });
  };

  final void showShutdownDialog(DialogInterface.OnClickListener onClickListener, int titleResId, String message, int soundId) {

    try {

      wakeAndUnlockScreen();

      // Without overlay permission, fall back to toasts.
      if (Build.VERSION.SDK_INT > 23) {
        if (!Settings.canDrawOverlays(getApplicationContext())) {

          // Without overlay permission, vibration and sound each stop after 8000 ms, and the toast
          // is shown again 4000 ms later so the message stays up longer.
          workerHandler.sendEmptyMessage(WhatStartVibration);
          workerHandler.obtainMessage(WhatPlaySound, soundId).sendToTarget();
          workerHandler.sendEmptyMessageDelayed(WhatCancelVibration, 8000L);
          Message msg = workerHandler.obtainMessage(WhatStopSound, soundId);
          workerHandler.sendMessageDelayed(msg, 8000L);

          Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
          mainHandler.postDelayed(() -> Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show(), 4000L);

          return;
        }
      }

      workerHandler.sendEmptyMessage(WhatStartVibration);
      workerHandler.obtainMessage(WhatPlaySound, soundId).sendToTarget();

      AlertDialog dialog = new AlertDialog.Builder(getApplicationContext(), R.style.AppTheme_Dialog)
          .setTitle(titleResId)
          .setCancelable(false)
          .setMessage(message)
          .setPositiveButton(R.string.SW_shutdown_timer,
              (dialogInterface, i) -> {
                // The caller's listener runs first, then vibration and the sound with the same id
                // are stopped before the dialog is dismissed.
                onClickListener.onClick(dialogInterface, i);
                workerHandler.sendEmptyMessage(WhatCancelVibration);
                workerHandler.obtainMessage(WhatStopSound, soundId).sendToTarget();

                dialogInterface.dismiss();
              })
          .create();

      if (dialog.getWindow() != null) {

        // A dialog shown from a service needs an overlay window type: TYPE_APPLICATION_OVERLAY
        // from Android O onward, TYPE_TOAST before.
        if (Build.VERSION.SDK_INT >= (Build.VERSION_CODES.O)) {
          dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
          dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
        }
        dialog.getWindow().addFlags(
            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON//打开屏幕
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON//保持屏幕唤醒
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD//解锁屏幕
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED//在屏幕上显示消息内容（无视锁屏）

        );

        dialog.show();
      }
    } catch (Exception ex) {
    }
  }
}
