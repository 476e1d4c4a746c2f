/*
 * Extends the shared sub-page binding with the heart hint text view, which must exist in the
 * layout.
 */
package com.cyrato.braletia.bizz.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.yw.itouchs.R;

public class FActivityHeart_ViewBinding extends FActivitySubBase_ViewBinding {
  private FActivityHeart target;

  @UiThread
  public FActivityHeart_ViewBinding(FActivityHeart target, View source) {
    super(target, source);

    this.target = target;

    target._tv_heartHint = Utils.findRequiredViewAsType(source, R.id._tv_heartHint, "field '_tv_heartHint'", TextView.class);
  }

  @Override
  public void unbind() {
    FActivityHeart target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears its own field before the base class clears the shared ones; a second unbind throws.
    target._tv_heartHint = null;

    super.unbind();
  }
}
