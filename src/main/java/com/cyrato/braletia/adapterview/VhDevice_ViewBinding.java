/*
 * Finds the device row's name text and pair icon in the inflated row and stores them in the
 * holder's fields; unbind clears them again. Butter Knife's findRequiredViewAsType throws if a
 * view is missing or has another type.
 */
package com.cyrato.braletia.adapterview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yw.itouchs.R;

public class VhDevice_ViewBinding implements Unbinder {
  private VhDevice target;

  @UiThread
  public VhDevice_ViewBinding(VhDevice target, View source) {
    this.target = target;

    target._tv_bleDeviceName = Utils.findRequiredViewAsType(source, R.id._tv_bleDeviceName, "field '_tv_bleDeviceName'", TextView.class);
    target._iv_doDevicePair = Utils.findRequiredViewAsType(source, R.id._iv_doDevicePair, "field '_iv_doDevicePair'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VhDevice target = this.target;
    // Because target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._tv_bleDeviceName = null;
    target._iv_doDevicePair = null;
  }
}
