/*
 * Binds LhDateSwitcher's three view fields from a container and attaches debounced click listeners
 * that call its step methods; unbind reverses all of it. ButterKnife.bind finds this class by the
 * target's name. The required-view lookups throw when an id is missing and name the field in the
 * message.
 */
package com.cyrato.braletia.kit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yw.itouchs.R;

public class LhDateSwitcher_ViewBinding implements Unbinder {
  private LhDateSwitcher target;

  private View viewDateIncrease;

  private View viewDateDecrease;

  @UiThread
  public LhDateSwitcher_ViewBinding(LhDateSwitcher target, View source) {
    this.target = target;

    View view;
    // Each arrow is looked up once, cast to ImageView, kept for unbind and given its listener.
    view = Utils.findRequiredView(source, R.id._iv_dateDecrease, "field '_iv_dateDecrease' and method '_iv_dateDecrease'");
    target._iv_dateDecrease = Utils.castView(view, R.id._iv_dateDecrease, "field '_iv_dateDecrease'", ImageView.class);
    viewDateDecrease = view;
    view.setOnClickListener(new DecreaseDateClickListener(this, target));
    view = Utils.findRequiredView(source, R.id._iv_dateIncrease, "field '_iv_dateIncrease' and method '_iv_dateIncrease'");
    target._iv_dateIncrease = Utils.castView(view, R.id._iv_dateIncrease, "field '_iv_dateIncrease'", ImageView.class);
    viewDateIncrease = view;
    view.setOnClickListener(new IncreaseDateClickListener(this, target));
    target._tv_date = Utils.findRequiredViewAsType(source, R.id._tv_date, "field '_tv_date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LhDateSwitcher target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._iv_dateDecrease = null;
    target._iv_dateIncrease = null;
    target._tv_date = null;

    viewDateDecrease.setOnClickListener(null);
    viewDateDecrease = null;
    viewDateIncrease.setOnClickListener(null);
    viewDateIncrease = null;
  }
}
