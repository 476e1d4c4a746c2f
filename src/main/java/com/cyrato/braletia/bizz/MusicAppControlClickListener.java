/*
 * Forwards a click, filtered by ButterKnife's DebouncingOnClickListener, to
 * FSettings._item_musicAppControlSetting().
 */
package com.cyrato.braletia.bizz;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MusicAppControlClickListener extends DebouncingOnClickListener {
  final FSettings_ViewBinding binding;
  final FSettings settings;

  MusicAppControlClickListener(FSettings_ViewBinding binding, FSettings settings) {
    super();
    this.binding = binding;
    this.settings = settings;
  }

  @Override
  public void doClick(View view) {
    settings._item_musicAppControlSetting();
  }
}
