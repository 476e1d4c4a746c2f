/*
 * Fills the list row holder's radio button field and connects both row controls to the holder. The
 * radio button goes through ItemClickListener and the delete icon through DeleteClickListener,
 * both debounced. Both views are kept so unbind can remove their listeners and drop the field.
 */
package com.cyrato.braletia.adapterview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yw.itouchs.R;

public class VhListItem_ViewBinding implements Unbinder {
  private VhListItem target;

  private View rbView;

  private View deleteView;

  @UiThread
  public VhListItem_ViewBinding(final VhListItem target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id._rb_listItem, "field '_rb_listItem' and method '_rb_listItem'");
    target._rb_listItem = Utils.castView(view, R.id._rb_listItem, "field '_rb_listItem'", RadioButton.class);
    rbView = view;
    view.setOnClickListener(new ItemClickListener(this, target));
    // The delete icon has no field in the holder. It is looked up only to take the listener, and a
    // missing icon throws here.
    view = Utils.findRequiredView(source, R.id._iv_deleteItem, "method '_iv_deleteItem'");
    deleteView = view;
    view.setOnClickListener(new DeleteClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    VhListItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._rb_listItem = null;

    rbView.setOnClickListener(null);
    rbView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
