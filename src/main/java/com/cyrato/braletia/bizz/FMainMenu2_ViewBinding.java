/*
 * Connects FMainMenu2's eleven menu TextViews to the inflated layout and forwards their clicks to
 * its onClick. For each item, the constructor looks up the view by id in source, stores it in the
 * target's field and in a private field here, and sets a debouncing click listener. unbind must be
 * called once afterwards. It clears the target's fields, removes every listener and drops the
 * target, so a second call fails.
 */
package com.cyrato.braletia.bizz;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.braletia.R;

public class FMainMenu2_ViewBinding<T extends FMainMenu2> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; unbind uses null here to detect an
   * earlier call.
   */
  protected T target;

  /**
   * Each private view field keeps one bound view, so unbind can remove its listener after the
   * target's own field has already been set to null.
   */
  private View view2131296299;

  private View view2131296304;

  private View view2131296303;

  private View view2131296301;

  private View view2131296305;

  private View view2131296298;

  private View view2131296300;

  private View view2131296294;

  private View view2131296308;

  private View view2131296307;

  private View view2131296306;

  @UiThread
  public FMainMenu2_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id._i_devicePairSync, "field '_i_devicePairSync' and method 'onClick'");
    target._i_devicePairSync = Utils.castView(view, R.id._i_devicePairSync, "field '_i_devicePairSync'", TextView.class);
    view2131296299 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on unchanged, so onClick can switch on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id._i_settings, "field '_i_settings' and method 'onClick'");
    target._i_settings = Utils.castView(view, R.id._i_settings, "field '_i_settings'", TextView.class);
    view2131296304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id._i_personalProfile, "field '_i_personalProfile' and method 'onClick'");
    target._i_personalProfile = Utils.castView(view, R.id._i_personalProfile, "field '_i_personalProfile'", TextView.class);
    view2131296303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id._i_listMaker, "field '_i_listMaker' and method 'onClick'");
    target._i_listMaker = Utils.castView(view, R.id._i_listMaker, "field '_i_listMaker'", TextView.class);
    view2131296301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id._i_taskTimer, "field '_i_taskTimer' and method 'onClick'");
    target._i_taskTimer = Utils.castView(view, R.id._i_taskTimer, "field '_i_taskTimer'", TextView.class);
    view2131296305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Every remaining item repeats the same four steps: find the view, cast it into the field,
    // keep it here, attach the forwarding listener.
    view = Utils.findRequiredView(source, R.id._i_activity, "field '_i_activity' and method 'onClick'");
    target._i_activity = Utils.castView(view, R.id._i_activity, "field '_i_activity'", TextView.class);
    view2131296298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id._i_findDevice, "field '_i_findDevice' and method 'onClick'");
    target._i_findDevice = Utils.castView(view, R.id._i_findDevice, "field '_i_findDevice'", TextView.class);
    view2131296300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id._i_about, "field '_i_about' and method 'onClick'");
    target._i_about = Utils.castView(view, R.id._i_about, "field '_i_about'", TextView.class);
    view2131296294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id._i_weatherSync, "field '_i_weatherSync' and method 'onClick'");
    target._i_weatherSync = Utils.castView(view, R.id._i_weatherSync, "field '_i_weatherSync'", TextView.class);
    view2131296308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id._i_watchParamSync, "field '_i_watchParamSync' and method 'onClick'");
    target._i_watchParamSync = Utils.castView(view, R.id._i_watchParamSync, "field '_i_watchParamSync'", TextView.class);
    view2131296307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The test item is bound like the others; what it does is decided in onClick.
    view = Utils.findRequiredView(source, R.id._i_test, "field '_i_test' and method 'onClick'");
    target._i_test = Utils.castView(view, R.id._i_test, "field '_i_test'", TextView.class);
    view2131296306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields leaves the fragment holding no reference to views that are being
    // torn down.
    target._i_devicePairSync = null;
    target._i_settings = null;
    target._i_personalProfile = null;
    target._i_listMaker = null;
    target._i_taskTimer = null;
    target._i_activity = null;
    target._i_findDevice = null;
    target._i_about = null;
    target._i_weatherSync = null;
    target._i_watchParamSync = null;
    target._i_test = null;

    // Removing each listener drops the anonymous listener's reference to target before the view
    // field itself is released.
    view2131296299.setOnClickListener(null);
    view2131296299 = null;
    view2131296304.setOnClickListener(null);
    view2131296304 = null;
    view2131296303.setOnClickListener(null);
    view2131296303 = null;
    view2131296301.setOnClickListener(null);
    view2131296301 = null;
    view2131296305.setOnClickListener(null);
    view2131296305 = null;
    view2131296298.setOnClickListener(null);
    view2131296298 = null;
    view2131296300.setOnClickListener(null);
    view2131296300 = null;
    view2131296294.setOnClickListener(null);
    view2131296294 = null;
    view2131296308.setOnClickListener(null);
    view2131296308 = null;
    view2131296307.setOnClickListener(null);
    view2131296307 = null;
    view2131296306.setOnClickListener(null);
    view2131296306 = null;

    // Cleared last, so a second unbind fails at the check above.
    this.target = null;
  }
}
