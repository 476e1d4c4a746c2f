/*
 * Drives a countdown-timer panel: it binds views, loads the selected TimerTask from Realm, wraps
 * it in a RunTask and shows its progress, remaining time and alert sound. The start/pause button
 * starts or pauses that RunTask, drives countdown ticks through handler messages and schedules or
 * cancels system alarms through TimerAlarmHelper. Popups let the user switch, add or delete tasks,
 * and the edit icon creates a new task with the entered label; switching first saves the bound
 * RunTask back to its TimerTask row by id. Call create, then loadSelectedTask before any click
 * handler, since realm is only assigned there, and call unregisterRestoreReceiver to pair the
 * registration made in the constructor.
 */
package com.cyrato.braletia.bizz.timer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import lib.util.log.Logger;

import com.cyrato.braletia.core.RealmPool;
import com.cyrato.braletia.kit.SelectablePopup;
import com.cyrato.braletia.kit.UnitUtils;
import com.cyrato.braletia.model.RunTask;
import com.cyrato.braletia.model.SelectableDelegate;
import com.cyrato.braletia.model.TimerTask;
import com.braletia.customize.CircularProgressBar;
import com.yw.itouchs.R;

import io.reactivex.Observable;

import hx.widget.dialog.DInput;

import io.realm.RealmQuery;

import java.util.UUID;

public class LhTimerTask {

  @BindView(R.id._pb_timerCountdown)
  CircularProgressBar _pb_timerCountdown;

  @BindView(R.id._ib_timerOpt)
  ImageButton _ib_timerOpt;

  @BindView(R.id._tv_timerCountdown)
  TextView _tv_timerCountdown;

  @BindView(R.id._tv_timer)
  TextView _tv_timer;

  @BindView(R.id._tv_timerAlertSound)
  TextView _tv_timerAlertSound;

  @BindView(R.id._iv_dropdownTimerAlertSounds)
  ImageView _iv_dropdownTimerAlertSounds;

  /**
   * Built with TimerCountdownCallback on the constructing thread's looper;
   * removeCallbacksAndMessages(null) drops every pending countdown message whenever the timer
   * stops, resets or is saved.
   */
  Handler handler;

  /**
   * Null until bindTask runs and again after resetTimerView; the start/pause handler ignores
   * clicks while it is null.
   */
  RunTask runTask;

  private io.realm.Realm realm;

  private Activity activity;

  private BroadcastReceiver restoreReceiver = new TimerRestoreReceiver(this);
  /**
   * Message code that drives the countdown ticks handled by the callback.
   */
  final int timerMessageCode = 0x1234;
  private final Handler.Callback callback = new TimerCountdownCallback(this);

  private TimerAlertSoundPicker alertSoundPicker;

  private LhTimerTask(Activity act, View rootView) {

    activity = act;

    // Must run before the picker setup below, because the bound view fields are still null until
    // binding.
    ButterKnife.bind(this, rootView);

    handler = new Handler(callback);

    TimerAlertSoundPicker picker = TimerAlertSoundPicker.create(activity);
    picker.setAlertSoundView(_tv_timerAlertSound);
    picker.setDropdownView(_iv_dropdownTimerAlertSounds);
    // On dismiss, rebinding the picker's task refreshes the panel, including the alert sound
    // title, with whatever was chosen.
    picker.setDismissListener(() -> bindTask(alertSoundPicker.getTimerTask()));
    alertSoundPicker = picker;

    // Listen for the service's broadcast that a timer task has been restored.
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(SAlarmService.RestoreTimerTaskAction);
    activity.registerReceiver(restoreReceiver, intentFilter);
  }

  // 初始化视图为初始状态
  private void resetTimerView() {
    handler.removeCallbacksAndMessages(null);
    // Clearing runTask makes the start/pause button a no-op until another task is bound.
    runTask = null;
    _pb_timerCountdown.setProgress(0f);
    _tv_timerCountdown.setText(UnitUtils.formatDuration(0));
    _ib_timerOpt.setImageResource(R.mipmap.i_timer_start);
    _tv_timer.setTag(null);
    _tv_timerAlertSound.setText(null);
    _tv_timerAlertSound.setTag(null);
  }

  /**
   * 停止倒计时
   */
  private void stopTimer() {
    handler.removeCallbacksAndMessages(null);
    _ib_timerOpt.setImageResource(R.mipmap.i_timer_start);
    runTask.pause();
  }

  /**
   * 重新启动计时功能，刷新倒计时视图
   */
  final void refreshTimer() {
    runTask.reset();
    saveRunTask();// save to database.
    updateCountdownView();
  }

  /**
   * 刷新视图，显示任务初始状态
   */
  private void updateCountdownView() {
    runTask.reset();
    _pb_timerCountdown.setProgress(runTask.getProgress());
    _tv_timerCountdown.setText(UnitUtils.formatDuration(runTask.timeRemain));
    _ib_timerOpt.setImageResource(R.mipmap.i_timer_start);
  }

  /**
   * 开始进入计时状态
   */
  private void startTimer() {
    // Sends the first countdown message at once, before the RunTask itself is started.
    handler.sendEmptyMessage(timerMessageCode);
    _ib_timerOpt.setImageResource(R.mipmap.i_timer_pause);
    runTask.start();
  }

  // 启动倒数按钮
  @OnClick(R.id._ib_timerOpt)
  public void _ib_timerOpt() {
    if(runTask == null){
      return;
    }
    // A running task is paused and its system alarm cancelled; otherwise the task is started and
    // an alarm scheduled.
    if (runTask.isRunning()) {
      stopTimer();
      TimerAlarmHelper.cancelTimer(activity, runTask);
    } else {

      // check for api >= 23
      try {
        //1.API的级别 >= 23
        if (Build.VERSION.SDK_INT >= 23) {
          //2.进行判断
          if (!Settings.canDrawOverlays(activity)) {
            //3.不能够绘制悬浮窗的时候的提示
            Toast.makeText(activity, R.string.SW_please_grant_overlay_permission, Toast.LENGTH_SHORT)
                .show();
            //4.跳转到授权界面
            Intent intent = new Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            // Returns without starting, so the user must tap again after granting the permission;
            // request code 1 comes back to the activity's onActivityResult.
            activity.startActivityForResult(intent, 1);
            return;
          }
        }
      }
      catch (NoSuchMethodError err){
        err.printStackTrace();
        Logger.error(this, "The phone has no the method Settings.canDrawOverlays(mAct).");
       }

      // 启动计时
      startTimer();

      // 向系统注册闹钟事件。
      TimerAlarmHelper.scheduleTimer(activity, runTask);
    }
  }

  // 切换计时任务
  @OnClick(R.id._iv_dropdownTimers)
  public void _iv_dropdownTimers() {
    SelectablePopup popup = SelectablePopup.create(activity);

    // 将所有label设置为数据
    popup.setItems(realm.where(TimerTask.class).findAll());
    popup.setShowCheck(true);
    popup.setDismissOnTouch(true);
    popup.setRealm(realm);
    popup.setModelClass(TimerTask.class);
    popup.setAnchorView(_tv_timer);
    popup.setAddListener(modelItem -> {
          final TimerTask task = (TimerTask) modelItem;
          // Next id is one past the current maximum, e.g. max 5 gives 6 and an empty table gives
          // 1; at Integer.MAX_VALUE it wraps to 0.
          Number id = realm.where(TimerTask.class).max("id");
          int currentValue = (id == null ? 0 : id.intValue());
          int nextValue = (currentValue < Integer.MAX_VALUE ? currentValue + 1 : 0);
          task.id(nextValue);
          ATimerTaskAdd.start(activity, nextValue);
          return true;
        });
    popup.setDeleteListener(modelItem -> {
          int id = ((TimerTask) modelItem).id();
          // A deleted task's alarm is cancelled whether or not it is the bound one.
          TimerAlarmHelper.cancelTimer(activity, RunTask.fromTask((TimerTask) modelItem));
          // Only when the deleted task is the bound one is the panel reset, leaving runTask null.
          if (runTask != null && id == runTask.id) {
            resetTimerView(); // 删除正在计时中的任务，则复位界面。
          }
        });
    popup.setSelectListener((view, modelItem) -> {

          // 保存任务（界面与RunTask所指向的TimerTask进行同步）
          saveRunTask();

          // 复位原界面
          resetTimerView();

          // 启动另一个任务
          if (modelItem != null) {
            bindTask((TimerTask) modelItem);
          }

          return true;
        });
    popup.setTitle(activity.getString(R.string.SW_task_timer));
    popup.setFragmentManager(((AppCompatActivity) activity).getSupportFragmentManager());
    popup.show();
  }

  // 编辑计时任务label
  @OnClick(R.id._iv_editTimerName)
  public void _iv_editTimerName() {
    DInput.Builder builder = DInput.builder();
    builder.setHintText(activity.getString(R.string.SW_task_timer));
    builder.setFragmentManager(((AppCompatActivity) activity).getSupportFragmentManager());
    builder.setMessageView(_tv_timer);
    builder.setListener((text, input) -> {
          // Creates a new task rather than renaming the bound one: it gets a delegate keyed by a
          // random UUID, the entered text as label and the next id computed as in the add
          // listener, then ATimerTaskAdd opens for that id.
          realm.beginTransaction();
          TimerTask model = realm.createObject(TimerTask.class);
          model.delegate(realm.createObject(SelectableDelegate.class, UUID.randomUUID().toString()));

          Number id = realm.where(TimerTask.class).max("id");
          int currentValue = (id == null ? 0 : id.intValue());
          int nextValue = (currentValue < Integer.MAX_VALUE ? currentValue + 1 : 0);
          model.id(nextValue);

          model.delegate().text(text);
          realm.insertOrUpdate(model);
          realm.commitTransaction();

          ATimerTaskAdd.start(activity, nextValue);
        }
    );
    builder.setUpdateMessage(false);
    builder.build().show();
  }

  @SuppressLint("CheckResult")
  public void loadSelectedTask() {
    // realm is first assigned here; the popup and edit handlers and saveRunTask query through it.
    realm = RealmPool.getRealm();
    alertSoundPicker.setRealm(realm);

    // 加载数据
    resetTimerView();
    LhTimerTask me = this;
    Observable.just("__")
        .map(__ -> {
          RealmQuery<TimerTask> query = realm.where(TimerTask.class);
          query.equalTo(SelectableDelegate.Field_Selected_Key, true);
          TimerTask task = query.findFirst();
          if (task == null) {// Create a new one.
            task = new TimerTask();
          }
          return task;
        })
        .takeWhile(task -> task.totalTime() != 0) // only a task with a duration.
        .subscribe(task -> {
          me.bindTask(task);
        });
  }

  public static LhTimerTask create(Activity act, View rootView) {
    LhTimerTask task = new LhTimerTask(act, rootView);
    return task;
  }

  public void saveRunTask() {
    // Saving also stops pending countdown messages, even when there is no task to save.
    handler.removeCallbacksAndMessages(null);
    if (runTask == null) {
      return;
    }
    RealmPool.getRealm().beginTransaction();

    // 将修改内容更新到数据库
    RealmQuery<TimerTask> query = realm.where(TimerTask.class);
    query.equalTo("id", runTask.id);
    // If no row has runTask.id, for example after a deletion, the transaction commits with no
    // change.
    TimerTask target = query.findFirst();
    if (target != null) {
      runTask.copyToTask(target);
    }
    realm.commitTransaction();
  }

  private void bindTask(TimerTask task) {
    _tv_timer.setTag(task);
    // Start, pause and reset then act on this RunTask; saveRunTask copies its state back to the
    // matching row.
    runTask = RunTask.fromTask(task);
    _tv_timer.setText(task.delegate().text()); // 显示计时任务的名称
    _tv_timer.setTag(task);
    _tv_timerAlertSound.setText(task.alertRingtoneTitle());
    alertSoundPicker.setTimerTask(task);
    // A task saved as running resumes ticking; otherwise its stored progress and remaining time
    // are shown with the start icon.
    if(runTask.isRunning()) {
      startTimer(); // 如果正在工作中，则重新启动计时
    }
    else {
      _pb_timerCountdown.setProgress(runTask.getProgress());
      _tv_timerCountdown.setText(UnitUtils.formatDuration(runTask.timeRemain));
      _ib_timerOpt.setImageResource(R.mipmap.i_timer_start);
    }
  }

  public void unregisterRestoreReceiver(){
    activity.unregisterReceiver(restoreReceiver);
  }
}
