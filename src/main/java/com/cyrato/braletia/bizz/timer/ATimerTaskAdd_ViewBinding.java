/*
 * Butter Knife binding for ATimerTaskAdd. The constructor finds each required view in the inflated
 * layout, stores it in the activity's fields and attaches the save click listener. unbind undoes
 * all of it. A missing id or a wrong view type makes the required lookups throw at bind time.
 */
package com.cyrato.braletia.bizz.timer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cncoderx.wheelview.Wheel3DView;
import com.yw.itouchs.R;

public class ATimerTaskAdd_ViewBinding implements Unbinder {

  private ATimerTaskAdd target;

  /**
   * Kept so that unbind can detach the listener it attached.
   */
  private View saveTimerTaskView;

  @UiThread
  public ATimerTaskAdd_ViewBinding(final ATimerTaskAdd target, View source) {
    this.target = target;

    target._et_timer = Utils.findRequiredViewAsType(source, R.id._et_timer, "field '_et_timer'", EditText.class);


    target._whv_hour = Utils.findRequiredViewAsType(source, R.id._whv_hour, "field '_whv_hour'", Wheel3DView.class);


    target._whv_minute = Utils.findRequiredViewAsType(source, R.id._whv_minute, "field '_whv_minute'", Wheel3DView.class);


    target._whv_second = Utils.findRequiredViewAsType(source, R.id._whv_second, "field '_whv_second'", Wheel3DView.class);


    target._tv_timerAlertSound = Utils.findRequiredViewAsType(source, R.id._tv_timerAlertSound, "field '_tv_timerAlertSound'", TextView.class);


    target._iv_dropdownTimerAlertSounds = Utils.findRequiredViewAsType(source, R.id._iv_dropdownTimerAlertSounds, "field '_iv_dropdownTimerAlertSounds'", ImageView.class);


    // The description string names the handler method so that a missing view produces a readable
    // error.
    View view = Utils.findRequiredView(source, R.id._bt_saveTimerTask, "method '_bt_saveTimerTask'");
    saveTimerTaskView = view;
    view.setOnClickListener(new SaveTimerTaskClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    ATimerTaskAdd target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

        target._et_timer = null;
        target._whv_hour = null;
        target._whv_minute = null;
        target._whv_second = null;
        target._tv_timerAlertSound = null;
        target._iv_dropdownTimerAlertSounds = null;

      // Removing the listener drops the button's reference to the listener and, through it, to the
      // activity.
      saveTimerTaskView.setOnClickListener(null);
    saveTimerTaskView = null;
  }

}
