/*
 * Connects an LhMainMenu to the menu views under a source view. Each item's TextView is cast and
 * stored on the menu, and clickable items get debouncing listeners that hold this binding and the
 * menu. Private references are kept so unbind can detach those listeners. The weather sync, watch
 * parameter sync and test items are only looked up and stored, with no listener set here, while
 * the map test item gets a listener but no field. unbind may run once; it clears the menu's fields
 * and each listener set in the constructor.
 */
package com.cyrato.braletia.bizz;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yw.itouchs.R;

public class LhMainMenu_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a second unbind is detected.
   */
  private LhMainMenu target;

  private View devicePairSyncView;

  private View settingsView;

  private View personalProfileView;

  private View listMakerView;

  private View taskTimerView;

  private View activityView;

  private View findDeviceView;

  private View aboutView;

  /**
   * The only view here with a listener but no field on the menu, so this reference is all unbind
   * has to detach it.
   */
  private View mapTestView;

  @UiThread
  public LhMainMenu_ViewBinding(final LhMainMenu target, View source) {
    this.target = target;

    View view;
    // Each required view throws if it is absent from the layout, and the description names the
    // field and method bound to it.
    view = Utils.findRequiredView(source, R.id._i_devicePairSync, "field '_i_devicePairSync' and method 'onClick'");
    target._i_devicePairSync = Utils.castView(view, R.id._i_devicePairSync, "field '_i_devicePairSync'", TextView.class);
    devicePairSyncView = view;
    view.setOnClickListener(new MenuDevicePairSyncClickListener(this, target));
    view = Utils.findRequiredView(source, R.id._i_settings, "field '_i_settings' and method 'onClick'");
    target._i_settings = Utils.castView(view, R.id._i_settings, "field '_i_settings'", TextView.class);
    settingsView = view;
    view.setOnClickListener(new MenuSettingsClickListener(this, target));
    view = Utils.findRequiredView(source, R.id._i_personalProfile, "field '_i_personalProfile' and method 'onClick'");
    target._i_personalProfile = Utils.castView(view, R.id._i_personalProfile, "field '_i_personalProfile'", TextView.class);
    personalProfileView = view;
    view.setOnClickListener(new MenuPersonalProfileClickListener(this, target));
    view = Utils.findRequiredView(source, R.id._i_listMaker, "field '_i_listMaker' and method 'onClick'");
    target._i_listMaker = Utils.castView(view, R.id._i_listMaker, "field '_i_listMaker'", TextView.class);
    listMakerView = view;
    view.setOnClickListener(new MenuListMakerClickListener(this, target));
    view = Utils.findRequiredView(source, R.id._i_taskTimer, "field '_i_taskTimer' and method 'onClick'");
    target._i_taskTimer = Utils.castView(view, R.id._i_taskTimer, "field '_i_taskTimer'", TextView.class);
    taskTimerView = view;
    view.setOnClickListener(new MenuTaskTimerClickListener(this, target));
    view = Utils.findRequiredView(source, R.id._i_activity, "field '_i_activity' and method 'onClick'");
    target._i_activity = Utils.castView(view, R.id._i_activity, "field '_i_activity'", TextView.class);
    activityView = view;
    view.setOnClickListener(new MenuActivityClickListener(this, target));
    view = Utils.findRequiredView(source, R.id._i_findDevice, "field '_i_findDevice' and method 'onClick'");
    target._i_findDevice = Utils.castView(view, R.id._i_findDevice, "field '_i_findDevice'", TextView.class);
    findDeviceView = view;
    view.setOnClickListener(new MenuFindDeviceClickListener(this, target));
    view = Utils.findRequiredView(source, R.id._i_about, "field '_i_about' and method 'onClick'");
    target._i_about = Utils.castView(view, R.id._i_about, "field '_i_about'", TextView.class);
    aboutView = view;
    // About and map test use MainMenuClickListener and MainMenuSecondClickListener rather than
    // item-specific classes like the others.
    view.setOnClickListener(new MainMenuClickListener(this, target));
    // findRequiredViewAsType looks up and casts in one call; no view reference is kept because
    // unbind has no listener to detach here.
    target._i_weatherSync = Utils.findRequiredViewAsType(source, R.id._i_weatherSync, "field '_i_weatherSync'", TextView.class);
    target._i_watchParamSync = Utils.findRequiredViewAsType(source, R.id._i_watchParamSync, "field '_i_watchParamSync'", TextView.class);
    target._i_test = Utils.findRequiredViewAsType(source, R.id._i_test, "field '_i_test'", TextView.class);
    view = Utils.findRequiredView(source, R.id._i_mapTest, "method 'onClick'");
    mapTestView = view;
    view.setOnClickListener(new MainMenuSecondClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    LhMainMenu target = this.target;
    // A second call stops here instead of calling setOnClickListener on references already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other steps, so the binding counts as spent even if a later step throws.
    this.target = null;

    // Clears all eleven view fields, including the three that never got a listener.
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

    // Detaching each of the nine listeners drops its hold on this binding and the menu before the
    // view reference is cleared.
    devicePairSyncView.setOnClickListener(null);
    devicePairSyncView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
    personalProfileView.setOnClickListener(null);
    personalProfileView = null;
    listMakerView.setOnClickListener(null);
    listMakerView = null;
    taskTimerView.setOnClickListener(null);
    taskTimerView = null;
    activityView.setOnClickListener(null);
    activityView = null;
    findDeviceView.setOnClickListener(null);
    findDeviceView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    mapTestView.setOnClickListener(null);
    mapTestView = null;
  }
}
