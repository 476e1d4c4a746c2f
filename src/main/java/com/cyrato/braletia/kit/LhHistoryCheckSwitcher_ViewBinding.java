/*
 * Fills LhHistoryCheckSwitcher's three tab fields from the container when ButterKnife.bind is
 * called, throwing if an id is missing, and sets them back to null on unbind. No click listeners
 * are set here; the switcher's own setters attach them.
 */
package com.cyrato.braletia.kit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yw.itouchs.R;

public class LhHistoryCheckSwitcher_ViewBinding implements Unbinder {
  private LhHistoryCheckSwitcher target;

  @UiThread
  public LhHistoryCheckSwitcher_ViewBinding(LhHistoryCheckSwitcher target, View source) {
    this.target = target;

    target._tv_week = Utils.findRequiredViewAsType(source, R.id._tv_week, "field '_tv_week'", TextView.class);
    target._tv_month = Utils.findRequiredViewAsType(source, R.id._tv_month, "field '_tv_month'", TextView.class);
    target._tv_year = Utils.findRequiredViewAsType(source, R.id._tv_year, "field '_tv_year'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LhHistoryCheckSwitcher target = this.target;
    // Unbinding twice throws, since the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._tv_week = null;
    target._tv_month = null;
    target._tv_year = null;
  }
}
