/*
 * Debounced click listener that passes a click on the edit-name control to
 * LhTimerTask._iv_editTimerName. The binding it keeps is not used.
 */
package com.cyrato.braletia.bizz.timer;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EditTimerNameClickListener extends DebouncingOnClickListener {

  final LhTimerTask_ViewBinding binding;
  final LhTimerTask task;

  EditTimerNameClickListener(LhTimerTask_ViewBinding binding, LhTimerTask task) {
    this.binding = binding;
    this.task = task;
  }

  @Override
  public void doClick(View v) {
    task._iv_editTimerName();
  }
}
