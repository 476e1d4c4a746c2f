package com.cyrato.braletia.bizz.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.braletia.R;

/**
 * Connects six layout views to FSportDetail's fields and sends taps on the activity-option button
 * to _ib_actOpt, and unbind clears all of them again. Two fields take their views from ids whose
 * names differ from the field names: _tv_steps from _tv_pbExtra and _tv_distance from _tv_info0.
 * Lookups fail at construction if the layout lacks an id or a view has the wrong type.
 */
public class FSportDetail_ViewBinding<T extends FSportDetail> implements Unbinder {
  protected T target;

  /**
   * The option button is kept here so that unbind can detach its click listener.
   */
  private View view2131296309;

  @UiThread
  public FSportDetail_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target._pb_durationRemain = Utils.findRequiredViewAsType(source, R.id._pb_durationRemain, "field '_pb_durationRemain'", ProgressBar.class);
    target._tv_durationRemain = Utils.findRequiredViewAsType(source, R.id._tv_durationRemain, "field '_tv_durationRemain'", TextView.class);
    // The button is both a field and a click target, so it is looked up once and then cast with
    // castView, which fails unless it is an ImageButton.
    view = Utils.findRequiredView(source, R.id._ib_actOpt, "field '_ib_actOpt' and method '_ib_actOpt'");
    target._ib_actOpt = Utils.castView(view, R.id._ib_actOpt, "field '_ib_actOpt'", ImageButton.class);
    view2131296309 = view;
    // Debouncing ignores rapid repeated taps, so one quick double tap cannot toggle the task
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target._ib_actOpt();
      }
    });
    // The steps and distance fields are filled from the generic _tv_pbExtra and _tv_info0 ids, so
    // the layout must contain views with those ids.
    target._tv_steps = Utils.findRequiredViewAsType(source, R.id._tv_pbExtra, "field '_tv_steps'", TextView.class);
    target._tv_aveHeartRate = Utils.findRequiredViewAsType(source, R.id._tv_aveHeartRate, "field '_tv_aveHeartRate'", TextView.class);
    target._tv_distance = Utils.findRequiredViewAsType(source, R.id._tv_info0, "field '_tv_distance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target._pb_durationRemain = null;
    target._tv_durationRemain = null;
    target._ib_actOpt = null;
    target._tv_steps = null;
    target._tv_aveHeartRate = null;
    target._tv_distance = null;

    // The listener is detached before the reference is dropped, so the button no longer calls into
    // the fragment.
    view2131296309.setOnClickListener(null);
    view2131296309 = null;

    this.target = null;
  }
}
