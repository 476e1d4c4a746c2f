/*
 * Binds DWelcome's views: the constructor finds the hint text view and the tick view in the
 * inflated layout and attaches WelcomeTickClickListener to the tick. unbind() reverses this and
 * may run only once.
 */
package com.cyrato.braletia.bizz;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yw.itouchs.R;

public class DWelcome_ViewBinding implements Unbinder {
  private DWelcome target;

  /**
   * Kept so that unbind() can detach the click listener it installed.
   */
  private View tickView;

  @UiThread
  public DWelcome_ViewBinding(DWelcome target, View source) {
    this.target = target;

    View view;
    // The hint view is required. A layout without _tv_welcomeHint fails here instead of later in
    // onViewCreated.
    target._tv_welcomeHint = Utils.findRequiredViewAsType(source, R.id._tv_welcomeHint, "field '_tv_welcomeHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id._pb_tick, "method '_pb_tick'");
    tickView = view;
    view.setOnClickListener(new WelcomeTickClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    DWelcome target = this.target;
    // target is nulled on the first call, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._tv_welcomeHint = null;

    tickView.setOnClickListener(null);
    tickView = null;
  }
}
