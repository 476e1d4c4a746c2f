/*
 * Handles clicks on the task timer menu item: after debouncing, it passes the view to
 * LhMainMenu.onClick, which creates or shows the FTaskTimer page.
 */
package com.cyrato.braletia.bizz;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MenuTaskTimerClickListener extends DebouncingOnClickListener {
  final LhMainMenu_ViewBinding binding;

  final LhMainMenu menu;

  MenuTaskTimerClickListener(LhMainMenu_ViewBinding binding, LhMainMenu menu) {
    super();
    this.binding = binding;
    this.menu = menu;
  }

  @Override
  public void doClick(View view) {
    this.menu.onClick(view);
  }
}
