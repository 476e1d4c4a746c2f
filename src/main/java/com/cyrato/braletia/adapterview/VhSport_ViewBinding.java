/*
 * Finds the VhSport row's text view and check-more icon in the row view, stores them in its fields
 * and routes icon clicks to its _iv_sportCheckMore method; unbind reverses this once.
 */
package com.cyrato.braletia.adapterview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.braletia.R;

public class VhSport_ViewBinding<T extends VhSport> implements Unbinder {
  protected T target;

  private View view2131296331;

  @UiThread
  public VhSport_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target._tv_sport = Utils.findRequiredViewAsType(source, R.id._tv_sport, "field '_tv_sport'", TextView.class);
    view = Utils.findRequiredView(source, R.id._iv_sportCheckMore, "field '_iv_sportCheckMore' and method '_iv_sportCheckMore'");
    target._iv_sportCheckMore = Utils.castView(view, R.id._iv_sportCheckMore, "field '_iv_sportCheckMore'", ImageView.class);
    // The icon view is kept so unbind can detach its click listener.
    view2131296331 = view;
    // Repeat clicks that arrive before the current click is handled are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target._iv_sportCheckMore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears the target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target._tv_sport = null;
    target._iv_sportCheckMore = null;

    view2131296331.setOnClickListener(null);
    view2131296331 = null;

    this.target = null;
  }
}
