/*
 * An activity that edits an existing timer task. start() opens it with the task id as an extra,
 * and onCreate loads the matching TimerTask from Realm, fills the name field, attaches an
 * alert-sound picker and fills the hour, minute and second wheels. The save button turns the wheel
 * positions into seconds and writes the name and the duration in one Realm transaction, then
 * closes the screen. If no task has that id, the wheels still appear, but saving only closes the
 * screen.
 */
package com.cyrato.braletia.bizz.timer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cncoderx.wheelview.Wheel3DView;
import com.cyrato.braletia.core.ABraleTia;
import com.cyrato.braletia.core.RealmPool;
import com.cyrato.braletia.model.TimerTask;
import com.yw.itouchs.R;

import io.realm.Realm;
import io.realm.RealmQuery;

public class ATimerTaskAdd extends ABraleTia {

  Realm realm;
  /**
   * Set only when onCreate finds a task; while it is null, saving skips the write.
   */
  private TimerTask timerTask;

  @BindView(R.id._et_timer)
  EditText _et_timer;

  @BindView(R.id._whv_hour)
  Wheel3DView _whv_hour;

  @BindView(R.id._whv_minute)
  Wheel3DView _whv_minute;

  @BindView(R.id._whv_second)
  Wheel3DView _whv_second;

  @BindView(R.id._tv_timerAlertSound)
  TextView _tv_timerAlertSound;

  @BindView(R.id._iv_dropdownTimerAlertSounds)
  ImageView _iv_dropdownTimerAlertSounds;


  public static void start(Activity activity, int timerTaskId) {
    Intent intent = new Intent(activity, ATimerTaskAdd.class);
    // The key "timerTaskId" must match the key onCreate reads; a missing extra reads as 0.
    intent.putExtra("timerTaskId", timerTaskId);
    activity.startActivity(intent);
  }


  @OnClick(R.id._bt_saveTimerTask)
  public void _bt_saveTimerTask() {
    if (timerTask != null) {
      // Entry i of each wheel is String.valueOf(i), so the index is the displayed number.
      int hour = _whv_hour.getCurrentIndex();
      int minute = _whv_minute.getCurrentIndex();
      int second = _whv_second.getCurrentIndex();
      // Example: 1 h, 2 min, 3 s gives (1*60+2)*60+3 = 3723 seconds.
      int timer = (hour * 60 + minute) * 60 + second;
      // A zero duration returns before finish(), so the screen stays open and nothing is saved.
      if (timer <= 0) {
        return;
      }

      // Remaining and total time get the same value, so the countdown restarts from the full
      // duration. The name is saved as edited.
      realm.executeTransaction(t -> {
        timerTask.delegate().text(_et_timer.getText().toString());
        timerTask.timeRemain(timer);
        timerTask.totalTime(timer);
      });
    }
    finish();
  }


  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.a_timer_task_add);

    /**************************************************
     *
     * realm
     *
     **************************************************/

    realm = RealmPool.getRealm();

    int timerTaskId = getIntent().getIntExtra("timerTaskId", 0);

    RealmQuery<TimerTask> realmQuery = realm.where(TimerTask.class);
    realmQuery.equalTo("id", timerTaskId);

    // findFirst returns null when no task has this id, which leaves the field null.
    TimerTask timerTask = realmQuery.findFirst();
    if (timerTask != null) {
      this.timerTask = timerTask;

      // setDismissListener must come last because it installs the click handler on the dropdown
      // view set just before it.
      TimerAlertSoundPicker.create(this)
        .setAlertSoundView(_tv_timerAlertSound)
        .setDropdownView(_iv_dropdownTimerAlertSounds)
        .setTimerTask(timerTask)
        .setRealm(realm)
        .setDismissListener(() -> {})
      ;
      _et_timer.setText(timerTask.delegate().text());
    }

    /**************************************************
     *
     * 初始化滚轮控件
     *
     **************************************************/

    String[] hours = new String[24];
    String[] minutes = new String[61];
    String[] seconds = new String[61];

    for (int i = 0; i < hours.length; i++) {
      hours[i] = String.valueOf(i);
    }

    // One loop fills both arrays, which works only because minutes and seconds have the same
    // length.
    for (int i = 0; i < minutes.length; i++) {
      minutes[i] = String.valueOf(i);
      seconds[i] = String.valueOf(i);
    }

    _whv_hour.setEntries(hours);
    _whv_minute.setEntries(minutes);
    _whv_second.setEntries(seconds);

    _whv_hour.setVisibleItems(6);
    _whv_minute.setVisibleItems(6);
    _whv_second.setVisibleItems(6);
  }
}
