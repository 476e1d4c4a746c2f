package com.cyrato.braletia.bizz;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the master alert switch, forwarded to FSettings._st_alerts.
 */
class FSettingsAlertsClickListener extends DebouncingOnClickListener {
  final FSettings_ViewBinding binding;
  final FSettings settings;

  FSettingsAlertsClickListener(FSettings_ViewBinding binding, FSettings settings) {
    super();
    this.binding = binding;
    this.settings = settings;
  }

  @Override
  public void doClick(View view) {
    settings._st_alerts();
  }
}
