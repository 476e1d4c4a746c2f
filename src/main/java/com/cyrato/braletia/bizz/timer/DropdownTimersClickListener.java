/*
 * Debounced click listener that forwards a click on the timers dropdown to
 * LhTimerTask._iv_dropdownTimers. The binding it holds is not used.
 */
package com.cyrato.braletia.bizz.timer;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DropdownTimersClickListener extends DebouncingOnClickListener {

  final LhTimerTask_ViewBinding binding;
  final LhTimerTask task;

  DropdownTimersClickListener(LhTimerTask_ViewBinding binding, LhTimerTask task) {
    this.binding = binding;
    this.task = task;
  }

  @Override
  public void doClick(View v) {
    task._iv_dropdownTimers();
  }

}
