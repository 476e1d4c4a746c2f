package com.cyrato.braletia.bizz;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yw.itouchs.R;

/**
 * Binds the two time texts with their click handlers and the confirm button. A missing view makes
 * the constructor throw.
 */
public class ASleepRangeSet_ViewBinding implements Unbinder {
  private ASleepRangeSet target;

  private View sleepStartTimeView;

  private View sleepEndTimeView;

  private View confirmView;

  @UiThread
  public ASleepRangeSet_ViewBinding(ASleepRangeSet target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id._tv_sleepStartTime, "field '_tv_sleepStartTime' and method '_tv_sleepStartTime'");
    target._tv_sleepStartTime = Utils.castView(view, R.id._tv_sleepStartTime, "field '_tv_sleepStartTime'", TextView.class);
    sleepStartTimeView = view;
    view.setOnClickListener(new SleepRangeStartClickListener(this, target));
    view = Utils.findRequiredView(source, R.id._tv_sleepEndTime, "field '_tv_sleepEndTime' and method '_tv_sleepEndTime'");
    target._tv_sleepEndTime = Utils.castView(view, R.id._tv_sleepEndTime, "field '_tv_sleepEndTime'", TextView.class);
    sleepEndTimeView = view;
    view.setOnClickListener(new SleepRangeEndClickListener(this, target));
    view = Utils.findRequiredView(source, R.id._bt_confirm, "method '_bt_confirm'");
    confirmView = view;
    view.setOnClickListener(new SleepRangeConfirmClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    ASleepRangeSet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._tv_sleepStartTime = null;
    target._tv_sleepEndTime = null;

    sleepStartTimeView.setOnClickListener(null);
    sleepStartTimeView = null;
    sleepEndTimeView.setOnClickListener(null);
    sleepEndTimeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
