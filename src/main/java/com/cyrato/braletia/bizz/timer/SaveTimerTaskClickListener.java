/*
 * Forwards a click, debounced by DebouncingOnClickListener, to the save method of the
 * ATimerTaskAdd target it was created for.
 */
package com.cyrato.braletia.bizz.timer;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SaveTimerTaskClickListener extends DebouncingOnClickListener {
  final ATimerTaskAdd target;
  final ATimerTaskAdd_ViewBinding binding;

  SaveTimerTaskClickListener(ATimerTaskAdd_ViewBinding binding, ATimerTaskAdd target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View v) {
    target._bt_saveTimerTask();
  }
}
