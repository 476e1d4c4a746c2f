/*
 * Handler callback that drives the once-per-second countdown of LhTimerTask. Each timer message
 * shows the remaining time and progress, ticks runTask, and then either sends itself again after
 * 1000 ms or, on expiry, clears pending messages and refreshes the timer.
 */
package com.cyrato.braletia.bizz.timer;

import android.os.Handler;
import android.os.Message;

import com.cyrato.braletia.kit.UnitUtils;

class TimerCountdownCallback implements Handler.Callback  {

  final LhTimerTask task;

  TimerCountdownCallback(LhTimerTask task) {
    this.task = task;
  }

  @Override
  public boolean handleMessage(Message msg) {
    if (msg.what == task.timerMessageCode) {
      // The display is updated before tick(), so it shows the value from before this tick.
      task._tv_timerCountdown.setText(UnitUtils.formatDuration(task.runTask.timeRemain));
      task._pb_timerCountdown.setProgress(task.runTask.getProgress());
      task.runTask.tick();
      if (task.runTask.isExpired()) {
        // 计时结束，立刻回调到timerTask
        task.handler.removeCallbacksAndMessages(null);
        task.refreshTimer();
      }
      else {
        task.handler.sendEmptyMessageDelayed(task.timerMessageCode, 1000);
      }
    }
    // Returning true for every message means the Handler's own handleMessage never runs.
    return true;
  }

}
