/*
 * Binds the step-trail screen's views into its AStepTrail target, on top of the map views the
 * parent binding handles, and attaches three click listeners. The constructor looks up each view
 * by id through Utils' required lookups, which fail at once if a view is missing. It keeps the
 * three clickable views so unbind can detach their listeners after nulling the target's fields,
 * and then it hands over to the parent. Unbind may run only once.
 */
package com.draretra.braletia;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.yw.itouchs.R;

public class AStepTrail_ViewBinding extends AMapBase_ViewBinding {
  /**
   * Nulled by unbind, so a null here means the bindings were already released.
   */
  private AStepTrail target;

  /**
   * Held apart from the target field so its listener can still be removed after the target's
   * fields are nulled.
   */
  private View finishView;

  private View optView;

  private View showHideView;

  @UiThread
  public AStepTrail_ViewBinding(AStepTrail target, View source) {
    // The parent binds the map-related views before this class binds the trail views.
    super(target, source);

    this.target = target;

    View view;
    target._cl_trailInfo = Utils.findRequiredViewAsType(source, R.id._cl_trailInfo, "field '_cl_trailInfo'", ConstraintLayout.class);
    target._tv_trailDuration = Utils.findRequiredViewAsType(source, R.id._tv_trailDuration, "field '_tv_trailDuration'", TextView.class);
    target._tv_trailDistance = Utils.findRequiredViewAsType(source, R.id._tv_trailDistance, "field '_tv_trailDistance'", TextView.class);
    target._tv_trailPace = Utils.findRequiredViewAsType(source, R.id._tv_trailPace, "field '_tv_trailPace'", TextView.class);
    target._tv_trailSteps = Utils.findRequiredViewAsType(source, R.id._tv_trailSteps, "field '_tv_trailSteps'", TextView.class);
    // Found first as a plain View, so the same reference serves both the cast into the target
    // field and the listener registration.
    view = Utils.findRequiredView(source, R.id._tv_trailFinish, "field '_tv_trailFinish' and method '_tv_trailFinish'");
    target._tv_trailFinish = Utils.castView(view, R.id._tv_trailFinish, "field '_tv_trailFinish'", TextView.class);
    finishView = view;
    // The listener gets both this binding and the target, and stays attached until unbind clears
    // it.
    view.setOnClickListener(new TrailFinishClickListener(this, target));
    view = Utils.findRequiredView(source, R.id._tv_trailOpt, "field '_tv_trailOpt' and method '_tv_trailOpt'");
    target._tv_trailOpt = Utils.castView(view, R.id._tv_trailOpt, "field '_tv_trailOpt'", TextView.class);
    optView = view;
    view.setOnClickListener(new TrailOptClickListener(this, target));
    view = Utils.findRequiredView(source, R.id._fab_showHideControl, "field '_fab_showHideControl' and method '_fab_showHideControl'");
    target._fab_showHideControl = Utils.castView(view, R.id._fab_showHideControl, "field '_fab_showHideControl'", FloatingActionButton.class);
    showHideView = view;
    view.setOnClickListener(new ShowHideControlClickListener(this, target));
    target._li_controlPanel = Utils.findRequiredViewAsType(source, R.id._li_controlPanel, "field '_li_controlPanel'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AStepTrail target = this.target;
    // The target is copied into a local before the field is nulled, so the fields below can still
    // be cleared on this one pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._cl_trailInfo = null;
    target._tv_trailDuration = null;
    target._tv_trailDistance = null;
    target._tv_trailPace = null;
    target._tv_trailSteps = null;
    target._tv_trailFinish = null;
    target._tv_trailOpt = null;
    target._fab_showHideControl = null;
    target._li_controlPanel = null;

    // Detaching the listeners means the views no longer hold objects that reference the target.
    finishView.setOnClickListener(null);
    finishView = null;
    optView.setOnClickListener(null);
    optView = null;
    showHideView.setOnClickListener(null);
    showHideView = null;

    // The parent's map views are cleared last, the reverse of the constructor's order.
    super.unbind();
  }
}
