package com.cyrato.braletia.bizz;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yw.itouchs.R;

import app.widget.TopBar;

/**
 * Binds the top bar, the device list, the refresh icon with its click handler and the weather
 * icon's click handler. A missing view makes the constructor throw.
 */
public class ADevicePairSync_ViewBinding implements Unbinder {
  private ADevicePairSync target;

  private View refreshDeviceListView;

  private View syncWeatherView;

  @UiThread
  public ADevicePairSync_ViewBinding(ADevicePairSync target, View source) {
    this.target = target;

    View view;
    target._topb_ = Utils.findRequiredViewAsType(source, R.id._topb_, "field '_topb_'", TopBar.class);
    target._rv_devices = Utils.findRequiredViewAsType(source, R.id._rv_devices, "field '_rv_devices'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id._iv_refreshDeviceList, "field '_iv_refreshDeviceList' and method '_iv_refreshDeviceList'");
    target._iv_refreshDeviceList = Utils.castView(view, R.id._iv_refreshDeviceList, "field '_iv_refreshDeviceList'", ImageView.class);
    refreshDeviceListView = view;
    view.setOnClickListener(new PairSyncRefreshClickListener(this, target));
    view = Utils.findRequiredView(source, R.id._iv_syncWeather, "method '_iv_syncWeather'");
    syncWeatherView = view;
    view.setOnClickListener(new PairSyncWeatherClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    ADevicePairSync target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._topb_ = null;
    target._rv_devices = null;
    target._iv_refreshDeviceList = null;

    refreshDeviceListView.setOnClickListener(null);
    refreshDeviceListView = null;
    syncWeatherView.setOnClickListener(null);
    syncWeatherView = null;
  }
}
