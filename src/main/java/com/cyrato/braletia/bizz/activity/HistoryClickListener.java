/*
 * Debounced click listener that forwards a history-button tap to the sub-page's _iv_history, which
 * FActivitySleep overrides to open its history.
 */
package com.cyrato.braletia.bizz.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HistoryClickListener extends DebouncingOnClickListener {
  final FActivitySubBase_ViewBinding binding;
  final FActivitySubBase base;

  HistoryClickListener(FActivitySubBase_ViewBinding binding, FActivitySubBase base) {
    this.binding = binding;
    this.base = base;
  }

  @Override
  public void doClick(View view) {
    base._iv_history();
  }
}
