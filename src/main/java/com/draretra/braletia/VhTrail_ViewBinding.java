package com.draretra.braletia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yw.itouchs.R;

/**
 * Binds the four texts of a trail row onto VhTrail.
 */
public class VhTrail_ViewBinding implements Unbinder {
  private VhTrail target;

  @UiThread
  public VhTrail_ViewBinding(VhTrail target, View source) {
    this.target = target;

    target._tv_trailStartTime = Utils.findRequiredViewAsType(source, R.id._tv_trailStartTime, "field '_tv_trailStartTime'", TextView.class);
    target._tv_trailSteps = Utils.findRequiredViewAsType(source, R.id._tv_trailSteps, "field '_tv_trailSteps'", TextView.class);
    target._tv_trailDuration = Utils.findRequiredViewAsType(source, R.id._tv_trailDuration, "field '_tv_trailDuration'", TextView.class);
    target._tv_trailDistance = Utils.findRequiredViewAsType(source, R.id._tv_trailDistance, "field '_tv_trailDistance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VhTrail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._tv_trailStartTime = null;
    target._tv_trailSteps = null;
    target._tv_trailDuration = null;
    target._tv_trailDistance = null;
  }
}
