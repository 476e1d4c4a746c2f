/*
 * Binds the views of a settings layout to the fields of an FSettings fragment, routes their clicks
 * through debouncing listeners, and undoes all of it on unbind. For each clickable view, the
 * constructor looks it up under the source view, casts it and stores it on the target, keeps a
 * private reference, and sets a listener that holds this binding and the target. The private
 * references exist so unbind can later detach those listeners. unbind must run after the
 * constructor and only once; a second call throws.
 */
package com.cyrato.braletia.bizz;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yw.itouchs.R;

import app.widget.LinearItem;

public class FSettings_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private FSettings target;

  private View unitsView;

  private View timeFormatView;

  private View sleepRangeView;

  private View alertsView;

  private View alertRingView;

  private View alertVibrateView;

  private View deviceDisconnectAlertView;

  private View musicAppControlSettingView;

  /**
   * The notification item is bound only for its click, so the target gets no field for it; this
   * reference is the only handle unbind has to detach its listener.
   */
  private View notiSettingView;

  @UiThread
  public FSettings_ViewBinding(final FSettings target, View source) {
    this.target = target;

    View view;
    // The language view has no click handler, so it is looked up and cast in one call and no view
    // reference is kept for it.
    target._tv_language = Utils.findRequiredViewAsType(source, R.id._tv_language, "field '_tv_language'", TextView.class);
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id._tv_units, "field '_tv_units' and method '_tv_units'");
    target._tv_units = Utils.castView(view, R.id._tv_units, "field '_tv_units'", TextView.class);
    unitsView = view;
    view.setOnClickListener(new SettingsUnitsClickListener(this, target));
    view = Utils.findRequiredView(source, R.id._tv_timeFormat, "field '_tv_timeFormat' and method '_tv_timeFormat'");
    target._tv_timeFormat = Utils.castView(view, R.id._tv_timeFormat, "field '_tv_timeFormat'", TextView.class);
    timeFormatView = view;
    view.setOnClickListener(new SettingsTimeFormatClickListener(this, target));
    view = Utils.findRequiredView(source, R.id._tv_sleepRange, "field '_tv_sleepRange' and method '_tv_sleepRange'");
    target._tv_sleepRange = Utils.castView(view, R.id._tv_sleepRange, "field '_tv_sleepRange'", TextView.class);
    sleepRangeView = view;
    view.setOnClickListener(new SettingsSleepRangeClickListener(this, target));
    view = Utils.findRequiredView(source, R.id._st_alerts, "field '_st_alerts' and method '_st_alerts'");
    target._st_alerts = Utils.castView(view, R.id._st_alerts, "field '_st_alerts'", Switch.class);
    alertsView = view;
    view.setOnClickListener(new FSettingsAlertsClickListener(this, target));
    // The ring, vibrate and disconnect alert switches each get their own
    // SpecificAlertClickListener instance, all tied to the same target.
    view = Utils.findRequiredView(source, R.id._st_alertRing, "field '_st_alertRing' and method 'specificAlertClick'");
    target._st_alertRing = Utils.castView(view, R.id._st_alertRing, "field '_st_alertRing'", Switch.class);
    alertRingView = view;
    view.setOnClickListener(new SpecificAlertClickListener(this, target));
    view = Utils.findRequiredView(source, R.id._st_alertVibrate, "field '_st_alertVibrate' and method 'specificAlertClick'");
    target._st_alertVibrate = Utils.castView(view, R.id._st_alertVibrate, "field '_st_alertVibrate'", Switch.class);
    alertVibrateView = view;
    view.setOnClickListener(new SpecificAlertClickListener(this, target));
    view = Utils.findRequiredView(source, R.id._st_deviceDisconnectAlert, "field '_st_deviceDisconnectAlert' and method 'specificAlertClick'");
    target._st_deviceDisconnectAlert = Utils.castView(view, R.id._st_deviceDisconnectAlert, "field '_st_deviceDisconnectAlert'", Switch.class);
    deviceDisconnectAlertView = view;
    view.setOnClickListener(new SpecificAlertClickListener(this, target));
    view = Utils.findRequiredView(source, R.id._item_musicAppControlSetting, "field '_item_musicAppControlSetting' and method '_item_musicAppControlSetting'");
    target._item_musicAppControlSetting = Utils.castView(view, R.id._item_musicAppControlSetting, "field '_item_musicAppControlSetting'", LinearItem.class);
    musicAppControlSettingView = view;
    view.setOnClickListener(new MusicAppControlClickListener(this, target));
    view = Utils.findRequiredView(source, R.id._item_notiSetting, "method '_i_notiSetting'");
    notiSettingView = view;
    view.setOnClickListener(new FSettingsNotiClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    FSettings target = this.target;
    // A second call stops here instead of calling setOnClickListener on view references that were
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other steps, so the binding counts as spent even if a later step throws.
    this.target = null;

    // Drops the fragment's view fields so it no longer holds views from the released layout.
    target._tv_language = null;
    target._tv_units = null;
    target._tv_timeFormat = null;
    target._tv_sleepRange = null;
    target._st_alerts = null;
    target._st_alertRing = null;
    target._st_alertVibrate = null;
    target._st_deviceDisconnectAlert = null;
    target._item_musicAppControlSetting = null;

    // Each listener holds this binding and the target, so detaching it removes the link from the
    // views back to the fragment before the reference is dropped.
    unitsView.setOnClickListener(null);
    unitsView = null;
    timeFormatView.setOnClickListener(null);
    timeFormatView = null;
    sleepRangeView.setOnClickListener(null);
    sleepRangeView = null;
    alertsView.setOnClickListener(null);
    alertsView = null;
    alertRingView.setOnClickListener(null);
    alertRingView = null;
    alertVibrateView.setOnClickListener(null);
    alertVibrateView = null;
    deviceDisconnectAlertView.setOnClickListener(null);
    deviceDisconnectAlertView = null;
    musicAppControlSettingView.setOnClickListener(null);
    musicAppControlSettingView = null;
    notiSettingView.setOnClickListener(null);
    notiSettingView = null;
  }
}
