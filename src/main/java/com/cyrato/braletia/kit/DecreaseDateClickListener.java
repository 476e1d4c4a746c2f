/*
 * Click handler that the view binding attaches to the decrease arrow. Debounced clicks step the
 * switcher back one day through its _iv_dateDecrease method.
 */
package com.cyrato.braletia.kit;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DecreaseDateClickListener extends DebouncingOnClickListener {
  final LhDateSwitcher_ViewBinding binding;
  final LhDateSwitcher            switcher;
  
  DecreaseDateClickListener(final LhDateSwitcher_ViewBinding owner, LhDateSwitcher target) {
    binding = owner;
    switcher = target;
  }
  
  @Override
  public void doClick(View view) {
    switcher._iv_dateDecrease();
  }
}
