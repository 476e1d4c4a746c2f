/*
 * Adds the four trail labels of ATrailReview to the map bindings from the parent binding, and
 * clears them on unbind before handing back to the parent. Each lookup is required, so a layout
 * without one of these ids fails at construction. Unbind may run only once, because the target is
 * nulled on the first call.
 */
package com.draretra.braletia;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.yw.itouchs.R;

public class ATrailReview_ViewBinding extends AMapBase_ViewBinding {
  private ATrailReview target;

  @UiThread
  public ATrailReview_ViewBinding(ATrailReview target, View source) {
    super(target, source);

    // Keeping its own target lets this class spot a repeated unbind, independent of the parent.
    this.target = target;

    target._tv_trailSteps = Utils.findRequiredViewAsType(source, R.id._tv_trailSteps, "field '_tv_trailSteps'", TextView.class);
    target._tv_trailDuration = Utils.findRequiredViewAsType(source, R.id._tv_trailDuration, "field '_tv_trailDuration'", TextView.class);
    target._tv_trailDistance = Utils.findRequiredViewAsType(source, R.id._tv_trailDistance, "field '_tv_trailDistance'", TextView.class);
    target._tv_trailPace = Utils.findRequiredViewAsType(source, R.id._tv_trailPace, "field '_tv_trailPace'", TextView.class);
  }

  @Override
  public void unbind() {
    ATrailReview target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._tv_trailSteps = null;
    target._tv_trailDuration = null;
    target._tv_trailDistance = null;
    target._tv_trailPace = null;

    // The parent clears its map views after the labels, the reverse of the constructor's order.
    super.unbind();
  }
}
