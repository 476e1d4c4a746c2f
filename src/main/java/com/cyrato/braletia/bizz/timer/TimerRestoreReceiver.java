/*
 * Receives SAlarmService broadcasts for LhTimerTask and reloads the selected task when a restore
 * broadcast names the task on screen.
 */
package com.cyrato.braletia.bizz.timer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TimerRestoreReceiver extends BroadcastReceiver {

  final LhTimerTask task;

  TimerRestoreReceiver(LhTimerTask task) {
    this.task = task;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent.getAction().equals(SAlarmService.RestoreTimerTaskAction)) {
      int id = SAlarmService.getTimerTaskId(intent);
      // A broadcast for another task id, or one that arrives while no task is loaded, is ignored.
      if (task.runTask != null && task.runTask.id == id) {
        task.loadSelectedTask();
      }
    }
  }

}
