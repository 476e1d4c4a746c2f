/*
 * Connects LhTimerTask to its layout: the constructor looks up six required views by id and
 * assigns them to the target's fields, failing with the quoted description if one is missing, and
 * attaches click listeners to the start/pause button, the timer dropdown and the edit-name icon
 * that call the target's methods of the same names. The clicked views are kept so unbind can
 * detach their listeners; unbind also nulls the target's view fields.
 */
package com.cyrato.braletia.bizz.timer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braletia.customize.CircularProgressBar;
import com.yw.itouchs.R;

public class LhTimerTask_ViewBinding implements Unbinder {

  private LhTimerTask target;

  private View timerOptView;

  private View dropdownTimersView;

  private View editTimerNameView;

  @UiThread
  public LhTimerTask_ViewBinding(LhTimerTask target, View sourceView) {
    this.target = target;

    target._pb_timerCountdown = Utils.findRequiredViewAsType(sourceView, R.id._pb_timerCountdown, "field '_pb_timerCountdown'", CircularProgressBar.class);
    View view;
    view = Utils.findRequiredView(sourceView, R.id._ib_timerOpt, "field '_ib_timerOpt' and method '_ib_timerOpt'");
    target._ib_timerOpt = Utils.castView(view, R.id._ib_timerOpt, "field '_ib_timerOpt'", ImageButton.class);
    // This view is both a field and a click target, so it is kept here for unbind.
    timerOptView = view;
    view.setOnClickListener(new TimerOptClickListener(this, target));
    target._tv_timerCountdown = Utils.findRequiredViewAsType(sourceView, R.id._tv_timerCountdown, "field '_tv_timerCountdown'", TextView.class);
    target._tv_timer = Utils.findRequiredViewAsType(sourceView, R.id._tv_timer, "field '_tv_timer'", TextView.class);
    target._tv_timerAlertSound = Utils.findRequiredViewAsType(sourceView, R.id._tv_timerAlertSound, "field '_tv_timerAlertSound'", TextView.class);
    target._iv_dropdownTimerAlertSounds = Utils.findRequiredViewAsType(sourceView, R.id._iv_dropdownTimerAlertSounds, "field '_iv_dropdownTimerAlertSounds'", ImageView.class);
    view = Utils.findRequiredView(sourceView, R.id._iv_dropdownTimers, "method '_iv_dropdownTimers'");
    dropdownTimersView = view;
    view.setOnClickListener(new DropdownTimersClickListener(this, target));

    view = Utils.findRequiredView(sourceView, R.id._iv_editTimerName, "method '_iv_editTimerName'");
    editTimerNameView = view;
    view.setOnClickListener(new EditTimerNameClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    LhTimerTask target = this.target;
    if(target == null){
      // A second unbind fails here instead of passing silently, because target was already set to
      // null by the first.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target._pb_timerCountdown = null;
    target._ib_timerOpt = null;
    target._tv_timerCountdown = null;
    target._tv_timer = null;
    target._tv_timerAlertSound = null;
    target._iv_dropdownTimerAlertSounds = null;

    timerOptView.setOnClickListener(null);
    timerOptView = null;
    dropdownTimersView.setOnClickListener(null);
    dropdownTimersView = null;
    editTimerNameView.setOnClickListener(null);
    editTimerNameView = null;
  }
}
