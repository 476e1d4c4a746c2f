/*
 * Shows a dropdown popup under an anchor text view. The popup lists items through a RecyclerView
 * adapter and has a create-new entry that asks for text in a DInput dialog and stores the new item
 * in Realm. An instance comes from create() and is set up with chained setters that only store
 * values. The create-new handler reads mRealm, mRealmClz, _tv_anchor, mFraManager and mHint at tap
 * time, so these must be set before the user taps it. _tv_anchor must also be set before show().
 */
package com.cyrato.braletia.kit;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyrato.braletia.R;
import com.cyrato.braletia.adapterview.ApItemSelectable;
import com.cyrato.braletia.model.ItemSelectable;
import com.cyrato.braletia.model.SelectableDelegate;

import hx.widget.DInput;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.List;
import java.util.UUID;

/**
 * Popup listing selectable items, with an entry for creating new ones.
 */
public class DItemSelect<T extends ItemSelectable> {

  public interface Callback<T extends ItemSelectable> {
    boolean onCreateNew(T newItem);
  }

  public interface Callback2<T extends ItemSelectable> {
    boolean onItemSelectCb(T oldItem, T newItem);
  }

  public interface Callback3 {
    void onItemsEmpty();
  }

  public interface Callback4<T extends ItemSelectable> {
    void onItemDelete(T item);
  }

  private Callback mOnCreateNewClickCb;

  /**
   * These public callbacks and mSingleSelect are not read in this class. They are exposed to code
   * that holds this object, and the adapter gets such a reference through mHostDialog.
   */
  public Callback3 mOnItemsEmptyCb;
  public Callback4 mOnItemDeleteCb;
  public Callback2 mOnItemSelectedCb;

  private ApItemSelectable<T> mAdapter;

  public boolean mSingleSelect;

  public TextView _tv_anchor;

  /**
   * The Realm model created for each new entry. The new object is used as a T and passed to
   * item.delegate(), so the class must implement ItemSelectable.
   */
  public Class<? extends RealmObject> mRealmClz;
  public Realm mRealm;
  private String mHint;

  private PopupWindow mPopup;


  private DItemSelect(Activity context) {
    LayoutInflater layoutInflater = LayoutInflater.from(context);
    // Inflated without a parent because the view becomes the popup's content.
    View popupContent = layoutInflater.inflate(R.layout.d_item_selectable, null);

    RecyclerView rv_items = (RecyclerView) popupContent.findViewById(R.id._rv_items);
    View tv_createNew = popupContent.findViewById(R.id._tv_createNew);

    // Asks for the new item's text, then stores it and appends it to the list
    tv_createNew.setOnClickListener(v -> {
      // All steps run inside one Realm transaction, in order: create the item and its delegate,
      // link them, write the item, append it to the adapter, then notify the create-new callback.
      DInput.builder().callback((text, self) -> mRealm.executeTransaction(realm -> {
        T item = (T) realm.createObject(mRealmClz);
        // The second argument is the delegate's primary key, a random UUID string. Each new entry
        // gets its own delegate even when the typed texts repeat.
        SelectableDelegate delegate = realm.createObject(SelectableDelegate.class, UUID.randomUUID().toString());
        delegate.text(text);
        item.delegate(delegate);
        realm.insertOrUpdate((RealmObject) item);
        mAdapter.addData(item);
        if (mOnCreateNewClickCb != null) {
          mOnCreateNewClickCb.onCreateNew(item);
        }
      })).anchor(_tv_anchor).fraManager(mFraManager).hint(mHint).fillAfterInput(false).build().show();
    });

    mAdapter = new ApItemSelectable<>(context, rv_items);
    mAdapter.mHostDialog = this;
    rv_items.setAdapter(mAdapter);

    mPopup = new PopupWindow(context);
    mPopup.setContentView(popupContent);
    // The size comes from dimension resources. With a background set and outside touch enabled, a
    // tap outside the popup dismisses it.
    mPopup.setWidth(context.getResources().getDimensionPixelSize(R.dimen.item_selectable_dialogWidth));
    mPopup.setHeight(context.getResources().getDimensionPixelSize(R.dimen.item_selectable_dialogHeight));
    mPopup.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color
            .transparent)));
    mPopup.setOutsideTouchable(true);

  }

  /**
   * The constructor is private, so instances come only from here. The returned type is raw, so
   * later chained calls are unchecked.
   */
  public static DItemSelect create(Activity context) {
    return new DItemSelect(context);
  }

  public DItemSelect anchor(TextView anchor) {
    this._tv_anchor = anchor;
    return this;
  }

  public DItemSelect data(List<T> items) {
    mAdapter.setData(items);
    return this;
  }

  public DItemSelect hasDeleteItem(boolean hasDeleteItem) {
    mAdapter.mHasDeleteItem = hasDeleteItem;
    return this;
  }

  public DItemSelect singleSelect(boolean singleSelect) {
    this.mSingleSelect = singleSelect;
    return this;
  }

  public DItemSelect realm(Realm realm) {
    this.mRealm = realm;
    return this;
  }

  public DItemSelect realmClz(Class<? extends RealmObject> realmClz) {
    this.mRealmClz = realmClz;
    return this;
  }

  public DItemSelect createNewClick(Callback onCreateNewClickCb) {
    this.mOnCreateNewClickCb = onCreateNewClickCb;
    return this;
  }

  public DItemSelect itemsEmpty(Callback3 onItemsEmptyCb) {
    this.mOnItemsEmptyCb = onItemsEmptyCb;
    return this;
  }

  public DItemSelect itemDelete(Callback4 onItemDeleteCb) {
    this.mOnItemDeleteCb = onItemDeleteCb;
    return this;
  }

  public DItemSelect itemSelected(Callback2 onItemSelectedCb) {
    this.mOnItemSelectedCb = onItemSelectedCb;
    return this;
  }

  public DItemSelect show() {
    // Drops down below _tv_anchor, so anchor() must come first.
    mPopup.showAsDropDown(_tv_anchor);
    return this;
  }

  public DItemSelect dismiss() {
    this.mPopup.dismiss();
    return this;
  }

  public DItemSelect hint(String hint) {
    this.mHint = hint;
    return this;
  }

  private FragmentManager mFraManager;

  /**
   * The fragment manager used to show the DInput dialog for a new entry.
   */
  public DItemSelect fraManager(FragmentManager fraManager) {
    this.mFraManager = fraManager;
    return this;
  }
}
