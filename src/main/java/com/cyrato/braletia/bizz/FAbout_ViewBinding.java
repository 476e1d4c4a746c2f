/*
 * Binds FAbout's views: it fills the name, version and date text views from the layout and gives
 * the manual and privacy policy rows click listeners built from this binding and the fragment.
 * unbind() clears the three fields and both listeners, and may run only once.
 */
package com.cyrato.braletia.bizz;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yw.itouchs.R;

public class FAbout_ViewBinding implements Unbinder {
  private FAbout target;

  /**
   * The two row views are kept so that unbind() can detach their listeners.
   */
  private View manualView;

  private View privacyPolicyView;

  @UiThread
  public FAbout_ViewBinding(FAbout target, View source) {
    this.target = target;

    View view;
    // Each text view is required. A missing id or a view of another type fails here with a message
    // that names the field.
    target._tv_name = Utils.findRequiredViewAsType(source, R.id._tv_name, "field '_tv_name'", TextView.class);
    target._tv_version = Utils.findRequiredViewAsType(source, R.id._tv_version, "field '_tv_version'", TextView.class);
    target._tv_date = Utils.findRequiredViewAsType(source, R.id._tv_date, "field '_tv_date'", TextView.class);
    view = Utils.findRequiredView(source, R.id._fr_manual, "method '_fr_manual'");
    manualView = view;
    view.setOnClickListener(new AboutManualClickListener(this, target));
    view = Utils.findRequiredView(source, R.id._fr_privacyPolicy, "method '_fr_privacyPolicy'");
    privacyPolicyView = view;
    view.setOnClickListener(new AboutPrivacyClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    FAbout target = this.target;
    // target is nulled before the fields are cleared, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._tv_name = null;
    target._tv_version = null;
    target._tv_date = null;

    manualView.setOnClickListener(null);
    manualView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
  }
}
