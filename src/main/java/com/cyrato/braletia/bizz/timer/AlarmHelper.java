/*
 * Schedules and cancels one wake-up alarm per RunTask, which starts SAlarmService when the task's
 * remaining time runs out. Both start and cancel build the same action, target class, data URI and
 * request code from the task id, so cancel matches the PendingIntent that start registered.
 */
package com.cyrato.braletia.bizz.timer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.cyrato.braletia.model.RunTask;

import hx.kit.log.Log4Android;

public class AlarmHelper {
    private static final String TAG = "AlarmHelper";
    /**
     * ----------------------------------------------------------------------------------------------
     * AlarmManager
     * ----------------------------------------------------------------------------------------------
     */
    // extra key of the task bundle in the intent sent to SAlarmService
    public static final String TASK_DATA = "data";

    public static void start(Context context, RunTask task){
        if (task.adjustElapseOrStart()) {
            // startTime is in milliseconds and timeRemain in seconds, so startTime 1000000 with
            // timeRemain 90 gives a trigger at 1090000.
            long triggerTime = task.startTime + task.timeRemain * 1000;
            Log4Android.d(TAG, "Timer:" + task.id + "\tAlert TriggerTime:" + triggerTime + "\tStartTime:" + task.startTime + "|TimeRemain:" + task.timeRemain);
            Intent intent = new Intent("com.cyrato.braletia.alarmservice.timer.alert");
            intent.setClass(context, SAlarmService.class);
            // The id as data URI keeps the intents of different tasks distinct when PendingIntents
            // are compared, since extras are not part of that comparison.
            intent.setData(Uri.parse(task.id+""));
            intent.putExtra(TASK_DATA, task.getBundle());
            // FLAG_UPDATE_CURRENT reuses this task's PendingIntent but swaps in the new bundle, so
            // starting the task again replaces its alarm instead of adding one.
            PendingIntent pendingIntent = PendingIntent.getService(context, task.id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // setExact is only available from KitKat on
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
            }
        } else {
            Log4Android.d(TAG, "Timer:" + task.title + " has elapsed, no alarm should be started.");
        }
    }

    public static void cancel(Context context, RunTask task) {
        Intent intent = new Intent("com.cyrato.braletia.alarmservice.timer.alert");
        intent.setClass(context, SAlarmService.class);
        intent.setData(Uri.parse(task.id+""));
        // No extras are needed here, because matching uses only the action, class, data and
        // request code.
        PendingIntent pendingIntent = PendingIntent.getService(context, task.id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        Log4Android.d(TAG, "Cancel Timer:"+task.id + "|" +task.title);
    }
}
