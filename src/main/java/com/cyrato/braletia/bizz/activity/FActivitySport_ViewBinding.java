/*
 * Binds the countdown text and option area of FActivitySport, and routes clicks on the trail
 * record and start record views to listener classes that call back into the fragment. The clicked
 * views are kept so that unbind can remove their listeners. After unbind the target's fields are
 * null, and another unbind throws.
 */
package com.cyrato.braletia.bizz.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yw.itouchs.R;

public class FActivitySport_ViewBinding implements Unbinder {
  private FActivitySport target;

  private View trailRecordView;

  private View startRecordView;

  @UiThread
  public FActivitySport_ViewBinding(FActivitySport target, View source) {
    this.target = target;

    target._tv_timerCountdown = Utils.findRequiredViewAsType(source, R.id._tv_timerCountdown, "field '_tv_timerCountdown'", TextView.class);
    target._li_opt = Utils.findRequiredViewAsType(source, R.id._li_opt, "field '_li_opt'", LinearLayout.class);
    View view;
    // Both click views are required, so a layout without either id makes the lookup fail during
    // binding.
    view = Utils.findRequiredView(source, R.id._tv_trailRecord, "method '_tv_trailRecord'");
    trailRecordView = view;
    view.setOnClickListener(new SportTrailRecordClickListener(this, target));
    view = Utils.findRequiredView(source, R.id._tv_startRecord, "method '_tv_startRecord'");
    startRecordView = view;
    view.setOnClickListener(new SportStartRecordClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    FActivitySport target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._tv_timerCountdown = null;
    target._li_opt = null;

    trailRecordView.setOnClickListener(null);
    trailRecordView = null;
    startRecordView.setOnClickListener(null);
    startRecordView = null;
  }
}
