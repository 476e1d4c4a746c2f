/*
 * A popup for choosing the alarm sound of one TimerTask. The constructor loads the system alarm
 * ringtones on an io thread into ringtones and builds the popup list. Callers then supply views,
 * task, Realm and a dismiss listener through the chained setters. setDismissListener must come
 * after setDropdownView because it installs the dropdown click handler, which loads ringtones into
 * the adapter and shows the popup. When the popup closes, the first selected item is saved to the
 * task in a Realm transaction and shown in alertSoundView, and any ringtone preview is stopped.
 */
package com.cyrato.braletia.bizz.timer;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyrato.braletia.adapterview.RingtoneAdapter;
import com.cyrato.braletia.model.TextItem;
import com.cyrato.braletia.model.TimerTask;
import com.yw.itouchs.R;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class TimerAlertSoundPicker {

  private Activity         activity;
  private PopupWindow      popupWindow;
  private TextView         alertSoundView;
  private ImageView        dropdownView;
  private PopupWindow.OnDismissListener dismissListener;
  private RingtoneAdapter  adapter;
  private TimerTask        timerTask;
  private Realm            realm;
  /**
   * The list is replaced as a whole once loading finishes, never changed in place.
   */
  List<TextItem> ringtones;

  private TimerAlertSoundPicker(Activity activity) {
    this.activity = activity;
    ringtones = new ArrayList<>();

    // getCursor is evaluated here, before the chain is subscribed. ringtones is replaced on the main
    // thread once loading finishes, so it may be empty right after construction.
    RingtoneManager ringtoneManager = new RingtoneManager(this.activity);
    ringtoneManager.setType(RingtoneManager.TYPE_ALARM);
    Observable.just(ringtoneManager.getCursor())
      .subscribeOn(Schedulers.io())
      .map(
        cursor -> {
          String title;
          List<TextItem> loaded = new ArrayList<>();
          while (cursor.moveToNext()) {
            title = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
            // The URI is taken by cursor position, and rows without a URI are skipped; the
            // subtitle of each item holds its URI string.
            Uri uri = ringtoneManager.getRingtoneUri(cursor.getPosition());
            if (uri != null) {
              TextItem item = new TextItem(title, uri.toString());
              loaded.add(item);
            }
          }
          return loaded;
        })
      .subscribe(loaded -> this.activity.runOnUiThread(() -> ringtones = loaded));

    View contentView = this.activity.getLayoutInflater().inflate(R.layout.d_item_selectable, null);
    RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id._rv_items);
    // The shared item layout has a create-new entry, which is hidden here.
    contentView.findViewById(R.id._tv_createNew).setVisibility(View.GONE);
    adapter = new RingtoneAdapter(activity, recyclerView);
    recyclerView.setAdapter(adapter);

    popupWindow = new PopupWindow(this.activity);
    popupWindow.setContentView(contentView);
    popupWindow.setWidth(this.activity.getResources().getDimensionPixelSize(R.dimen.TimerAlertSoundPopup_width));
    popupWindow.setHeight(this.activity.getResources().getDimensionPixelSize(R.dimen.TimerAlertSoundPopup_height));
    // The background drawable is set together with setOutsideTouchable so that a touch outside the
    // popup closes it.
    popupWindow.setBackgroundDrawable(new ColorDrawable(this.activity.getResources().getColor(android.R.color.transparent)));
    popupWindow.setOutsideTouchable(true);
    // popupwindow 关闭监听器
    popupWindow.setOnDismissListener(() -> {
      // take(1) saves only the first selected item. If none is selected, the task is left as it
      // was.
      Observable.fromIterable(adapter.getItems())
        .filter((Predicate<TextItem>) item -> item.delegate().select())
        .take(1)
        .subscribe(item -> {
               // The selected item overwrites the task's ringtone fields. The dismiss listener
               // runs once for it.
               realm.executeTransaction(t -> {
                 timerTask.alertRingtoneUri(item.subtitle);
                 timerTask.alertRingtoneTitle(item.name);
                 dismissListener.onDismiss();
               });
               alertSoundView.setText(item.name);
             }
        );
      // Runs whether or not anything was selected, so a preview never outlives the popup.
      adapter.stopRingtone();
    });
  }


  public TimerTask getTimerTask() {
    return timerTask;
  }

  public static TimerAlertSoundPicker create(Activity activity) {
    return new TimerAlertSoundPicker(activity);
  }

  public TimerAlertSoundPicker setAlertSoundView(TextView alertSoundView) {
    this.alertSoundView = alertSoundView;
    return this;
  }

  public TimerAlertSoundPicker setDropdownView(ImageView dropdownView) {
    this.dropdownView = dropdownView;
    return this;
  }

  public TimerAlertSoundPicker setTimerTask(TimerTask timerTask) {
    this.timerTask = timerTask;
    return this;
  }

  public TimerAlertSoundPicker setRealm(Realm realm) {
    this.realm = realm;
    return this;
  }

  public TimerAlertSoundPicker setDismissListener(PopupWindow.OnDismissListener dismissListener) {
    this.dismissListener = dismissListener;
    dropdownView.setOnClickListener(v -> {
      // Clicks do nothing until a task has been set.
      if (timerTask == null) {return;}
      // The adapter gets the list at click time, so a click before loading finishes shows an empty
      // list.
      adapter.setItems(this.ringtones);
      popupWindow.showAsDropDown(alertSoundView);
    });
    return this;
  }
}
