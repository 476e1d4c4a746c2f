/*
 * Schedules and cancels the wake-up alarm that starts SAlarmService when a running timer is due.
 * Both methods build an intent with the same action, component and data URI from the task id, and
 * they use the id as the request code. The PendingIntent that cancelTimer builds therefore matches
 * the one scheduleTimer registered for that task. Extras are not part of that match.
 */
package com.cyrato.braletia.bizz.timer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import lib.util.log.Logger;

import com.cyrato.braletia.model.RunTask;

public class TimerAlarmHelper {

  public static void cancelTimer(Context context, RunTask runTask) {
    Intent intent = new Intent("com.cyrato.braletia.alarmservice.timer.alert");
    intent.setClass(context, SAlarmService.class);
    // Because the data URI and the request code come from the id, each task gets its own
    // PendingIntent.
    intent.setData(Uri.parse(runTask.id + ""));
    PendingIntent pendingIntent = PendingIntent.getService(context, runTask.id, intent, PendingIntent.FLAG_CANCEL_CURRENT);

    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    alarmManager.cancel(pendingIntent);
    Logger.debug("AlarmHelper", "Cancel Timer:" + runTask.id + "|" + runTask.title);
  }

  public static void scheduleTimer(Context context, RunTask runTask) {
    // Only a timer that resumeIfRunning reports as still running is scheduled; otherwise only a
    // log line is written.
    if (runTask.resumeIfRunning()) { // 若计时已经过期，下次启动计时闹钟则不触发
      // timeRemain is in seconds. Example: startTime 1,000,000 ms and timeRemain 90 give a trigger
      // at 1,090,000 ms.
      long triggerAtMillis = runTask.startTime + runTask.timeRemain * 1000;
      Logger.debug("AlarmHelper", "Timer:" + runTask.id + "\tAlert TriggerTime:" + triggerAtMillis + "\tStartTime:" + runTask.startTime + "|TimeRemain:" + runTask.timeRemain);

      // 设置定时器
      Intent intent = new Intent("com.cyrato.braletia.alarmservice.timer.alert");
      intent.setClass(context, SAlarmService.class);
      intent.setData(Uri.parse(runTask.id + ""));
      intent.putExtra("data", runTask.toBundle());
      // FLAG_UPDATE_CURRENT keeps the existing PendingIntent but replaces its extras with the
      // newest RunTask bundle.
      PendingIntent pendingIntent = PendingIntent.getService(context, runTask.id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

      AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
      // From KitKat on, set() may be delivered late in a batch, so setExact is used to fire on
      // time.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
      } else {
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
      }
    } else {
      Logger.debug("AlarmHelper", "Timer:" + runTask.title + " has elapsed, no alarm should be started.");
    }
  }

}
