/*
 * Click handler that the view binding attaches to the increase arrow. Debounced clicks step the
 * switcher forward one day through its _iv_dateIncrease method.
 */
package com.cyrato.braletia.kit;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class IncreaseDateClickListener extends DebouncingOnClickListener {
  final LhDateSwitcher_ViewBinding binding;
  final LhDateSwitcher            switcher;
  
  IncreaseDateClickListener(final LhDateSwitcher_ViewBinding owner, LhDateSwitcher target) {
    binding = owner;
    switcher = target;
  }
  
  @Override
  public void doClick(View view) {
    switcher._iv_dateIncrease();
  }
}
