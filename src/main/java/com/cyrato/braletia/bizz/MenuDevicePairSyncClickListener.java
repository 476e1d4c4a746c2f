/*
 * Handles clicks on the pair/sync menu item: after debouncing, it passes the view to
 * LhMainMenu.onClick, which closes the drawer and starts pairing shortly after.
 */
package com.cyrato.braletia.bizz;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MenuDevicePairSyncClickListener extends DebouncingOnClickListener {
  final LhMainMenu_ViewBinding binding;

  final LhMainMenu menu;

  MenuDevicePairSyncClickListener(LhMainMenu_ViewBinding binding, LhMainMenu menu) {
    super();
    this.binding = binding;
    this.menu = menu;
  }

  @Override
  public void doClick(View view) {
    this.menu.onClick(view);
  }
}
