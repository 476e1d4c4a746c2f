/*
 * Handles clicks on the notification setting item: DebouncingOnClickListener drops rapid repeat
 * clicks, and each click it lets through calls the settings fragment's _i_notiSetting.
 */
package com.cyrato.braletia.bizz;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FSettingsNotiClickListener extends DebouncingOnClickListener {
  final FSettings_ViewBinding binding;

  final FSettings settings;

  FSettingsNotiClickListener(FSettings_ViewBinding binding, FSettings settings) {
    super();
    this.binding = binding;
    this.settings = settings;
  }

  @Override
  public void doClick(View view) {
    this.settings._i_notiSetting();
  }
}
