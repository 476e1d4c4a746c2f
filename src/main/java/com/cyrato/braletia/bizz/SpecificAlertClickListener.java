/*
 * Forwards a debounced click to FSettings.specificAlertClick, passing the clicked view typed as a
 * CompoundButton.
 */
package com.cyrato.braletia.bizz;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

class SpecificAlertClickListener extends DebouncingOnClickListener {
  final FSettings_ViewBinding binding;
  final FSettings settings;

  SpecificAlertClickListener(FSettings_ViewBinding binding, FSettings settings) {
    super();
    this.binding = binding;
    this.settings = settings;
  }

  @Override
  public void doClick(View view) {
    // castParam throws with a message naming doClick and specificAlertClick when the view is not a
    // CompoundButton, so the bound view must be a switch, checkbox or similar widget.
    settings.specificAlertClick(Utils.castParam(view, "doClick", 0, "specificAlertClick", 0, CompoundButton.class));
  }
}
