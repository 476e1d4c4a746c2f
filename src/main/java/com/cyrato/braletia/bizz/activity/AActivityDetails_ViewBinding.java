/*
 * Binds the bottom navigation view of AActivityDetails by id and clears it again on unbind.
 */
package com.cyrato.braletia.bizz.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yw.itouchs.R;

public class AActivityDetails_ViewBinding implements Unbinder {
  private AActivityDetails target;

  @UiThread
  public AActivityDetails_ViewBinding(AActivityDetails target, View source) {
    this.target = target;

    target._bnv_act = Utils.findRequiredViewAsType(source, R.id._bnv_act, "field '_bnv_act'", BottomNavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AActivityDetails target = this.target;
    // A second unbind throws, since target is set to null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._bnv_act = null;
  }
}
