/*
 * Connects ASportAdd's layout views to its fields and sends save-button clicks to _bt_saveSport,
 * and unbind undoes this. The constructor looks up each view by id and fails if a view is missing
 * or has the wrong type. unbind may run only once after that.
 */
package com.cyrato.braletia.bizz.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.braletia.R;

public class ASportAdd_ViewBinding<T extends ASportAdd> implements Unbinder {
  protected T target;

  /**
   * The save button is kept here so that unbind can detach its click listener.
   */
  private View view2131296274;

  @UiThread
  public ASportAdd_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target._et_sportName = Utils.findRequiredViewAsType(source, R.id._et_sportName, "field '_et_sportName'", EditText.class);
    target._np_hour = Utils.findRequiredViewAsType(source, R.id._np_hour, "field '_np_hour'", NumberPicker.class);
    target._np_minute = Utils.findRequiredViewAsType(source, R.id._np_minute, "field '_np_minute'", NumberPicker.class);
    // The description string names the bound method in the error raised when the id is absent from
    // source.
    view = Utils.findRequiredView(source, R.id._bt_saveSport, "method '_bt_saveSport'");
    view2131296274 = view;
    // DebouncingOnClickListener ignores rapid repeated taps, so one quick double tap cannot start
    // two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target._bt_saveSport();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of the first unbind, so a second call ends up here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target._et_sportName = null;
    target._np_hour = null;
    target._np_minute = null;

    // The listener is removed before the reference is dropped, so the button no longer calls into
    // the activity.
    view2131296274.setOnClickListener(null);
    view2131296274 = null;

    this.target = null;
  }
}
