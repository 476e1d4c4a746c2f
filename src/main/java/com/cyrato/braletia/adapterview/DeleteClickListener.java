/*
 * Passes a debounced tap on a list row's delete button to that row's holder, which asks for
 * confirmation before anything is deleted.
 */
package com.cyrato.braletia.adapterview;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DeleteClickListener extends DebouncingOnClickListener {
  private final VhListItem_ViewBinding binding;
  private final VhListItem item;

  DeleteClickListener(VhListItem_ViewBinding binding, VhListItem item) {
    this.binding = binding;
    this.item = item;
  }

  @Override
  public void doClick(View view) {
    item._iv_deleteItem();
  }
}
