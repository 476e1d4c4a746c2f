package com.cyrato.braletia.adapterview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yw.itouchs.R;

/**
 * Binds VhItemSelectable's text view by id. A missing or wrongly typed view throws here, in the
 * constructor.
 */
public class VhItemSelectable_ViewBinding implements Unbinder {
  private VhItemSelectable target;

  @UiThread
  public VhItemSelectable_ViewBinding(VhItemSelectable target, View source) {
    this.target = target;

    target._tv_selectable = Utils.findRequiredViewAsType(source, R.id._tv_selectable, "field '_tv_selectable'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VhItemSelectable target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._tv_selectable = null;
  }
}
