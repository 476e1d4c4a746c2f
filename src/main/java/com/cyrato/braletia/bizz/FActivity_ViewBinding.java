/*
 * Binds FActivity's views: the constructor finds the ViewPager and TabLayout in the layout and
 * attaches ActivityTestClickListener to the test button. unbind() clears both fields and the
 * listener, and may run only once.
 */
package com.cyrato.braletia.bizz;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yw.itouchs.R;

public class FActivity_ViewBinding implements Unbinder {
  private FActivity target;

  /**
   * Kept so that unbind() can detach the test button's listener.
   */
  private View testView;

  @UiThread
  public FActivity_ViewBinding(FActivity target, View source) {
    this.target = target;

    View view;
    // Both views are required; a missing id or a wrong type fails here and names the field.
    target._vp_act = Utils.findRequiredViewAsType(source, R.id._vp_act, "field '_vp_act'", ViewPager.class);
    target._tl_act = Utils.findRequiredViewAsType(source, R.id._tl_act, "field '_tl_act'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id._bt_test, "method '_bt_test'");
    testView = view;
    view.setOnClickListener(new ActivityTestClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    FActivity target = this.target;
    // target is nulled first, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._vp_act = null;
    target._tl_act = null;

    testView.setOnClickListener(null);
    testView = null;
  }
}
