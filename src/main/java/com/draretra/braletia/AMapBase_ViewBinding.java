package com.draretra.braletia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.yw.itouchs.R;

/**
 * Binds the map view of AMapBase; the subclasses' bindings add their own views.
 */
public class AMapBase_ViewBinding implements Unbinder {
  private AMapBase target;

  @UiThread
  public AMapBase_ViewBinding(AMapBase target, View source) {
    this.target = target;

    target._mv_map = Utils.findRequiredViewAsType(source, R.id._mv_map, "field '_mv_map'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AMapBase target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._mv_map = null;
  }
}
