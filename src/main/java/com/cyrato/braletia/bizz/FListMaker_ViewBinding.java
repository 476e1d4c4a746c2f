/*
 * Binds FListMaker's views. The dropdown image and the add-new text are both fields and click
 * targets, so each is found once with findRequiredView and then cast with castView. The title,
 * list and pencil views are found directly. The three click views are kept so that unbind() can
 * detach their listeners and clear the four fields.
 */
package com.cyrato.braletia.bizz;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yw.itouchs.R;

public class FListMaker_ViewBinding implements Unbinder {
  private FListMaker target;

  /**
   * One reference per clickable view, each held only for unbind().
   */
  private View dropdownActiveListView;

  private View addNewView;

  private View editActiveListTitleView;

  @UiThread
  public FListMaker_ViewBinding(FListMaker target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the method, so an error for a missing view mentions
    // both uses.
    view = Utils.findRequiredView(source, R.id._iv_dropdownActiveList, "field '_iv_dropdownActiveList' and method '_iv_dropdownActiveList'");
    // castView checks the type of the view already found, so there is no second lookup.
    target._iv_dropdownActiveList = Utils.castView(view, R.id._iv_dropdownActiveList, "field '_iv_dropdownActiveList'", ImageView.class);
    dropdownActiveListView = view;
    view.setOnClickListener(new ListMakerDropdownClickListener(this, target));
    target._tv_activeListTitle = Utils.findRequiredViewAsType(source, R.id._tv_activeListTitle, "field '_tv_activeListTitle'", TextView.class);
    target._rv_lists = Utils.findRequiredViewAsType(source, R.id._rv_lists, "field '_rv_lists'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id._tv_addNew, "field '_tv_addNew' and method '_tv_addNew'");
    target._tv_addNew = Utils.castView(view, R.id._tv_addNew, "field '_tv_addNew'", TextView.class);
    addNewView = view;
    view.setOnClickListener(new ListMakerAddClickListener(this, target));
    // The pencil view only takes clicks; no field on the fragment holds it.
    view = Utils.findRequiredView(source, R.id._iv_editActiveListTitle, "method '_iv_editActiveListTitle'");
    editActiveListTitleView = view;
    view.setOnClickListener(new ListMakerEditTitleClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    FListMaker target = this.target;
    // target is nulled first, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._iv_dropdownActiveList = null;
    target._tv_activeListTitle = null;
    target._rv_lists = null;
    target._tv_addNew = null;

    dropdownActiveListView.setOnClickListener(null);
    dropdownActiveListView = null;
    addNewView.setOnClickListener(null);
    addNewView = null;
    editActiveListTitleView.setOnClickListener(null);
    editActiveListTitleView = null;
  }
}
