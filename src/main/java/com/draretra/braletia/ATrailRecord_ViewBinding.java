/*
 * Binds the pull-to-refresh frame and the list view into an ATrailRecord, and clears them again on
 * unbind. Both lookups are required, so a layout missing either id fails at construction. Because
 * the first unbind nulls the target, a second call throws IllegalStateException.
 */
package com.draretra.braletia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yw.itouchs.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ATrailRecord_ViewBinding implements Unbinder {
  private ATrailRecord target;

  @UiThread
  public ATrailRecord_ViewBinding(ATrailRecord target, View source) {
    this.target = target;

    target._p2rl_ = Utils.findRequiredViewAsType(source, R.id._p2rl_, "field '_p2rl_'", PtrClassicFrameLayout.class);
    target._rv_ = Utils.findRequiredViewAsType(source, R.id._rv_, "field '_rv_'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ATrailRecord target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._p2rl_ = null;
    target._rv_ = null;
  }
}
