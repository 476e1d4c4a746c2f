/*
 * Passes a debounced tap on a list row's radio button to that row's holder, which then toggles the
 * item's selection through its adapter.
 */
package com.cyrato.braletia.adapterview;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ItemClickListener extends DebouncingOnClickListener {
  private final VhListItem_ViewBinding binding;
  private final VhListItem item;

  ItemClickListener(VhListItem_ViewBinding binding, VhListItem item) {
    this.binding = binding;
    this.item = item;
  }

  @Override
  public void doClick(View view) {
    item._rb_listItem();
  }
}
