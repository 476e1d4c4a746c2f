/*
 * Shows a list of selectable items in a fixed-size popup dropped below an anchor text view, with
 * an entry that creates a new item from typed text. A new item is made inside a Realm write
 * transaction as an instance of the configured model class. It gets a fresh delegate holding the
 * text, is added to the adapter and is reported to the add listener. The adapter gets this popup
 * as its group. setRealm and setModelClass must be called before the create entry is used, and
 * setAnchorView before show.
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

import com.cyrato.braletia.adapterview.SelectableAdapter;
import com.cyrato.braletia.model.SelectableDelegate;
import com.cyrato.braletia.model.SelectableItem;
import com.yw.itouchs.R;

import hx.widget.dialog.DInput;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.List;
import java.util.UUID;

public class SelectablePopup<T extends SelectableItem> {
	private PopupWindow popup;
	private SelectableAdapter<T> adapter;
	public boolean dismissOnTouch;

	public Class<? extends RealmObject> modelClass;
	public Realm realm;
	public EmptyCallback emptyListener;
	public SelectCallback selectListener;
	public DeleteCallback deleteListener;
	private String title;
	public TextView anchorView;
	private FragmentManager fragmentManager;
	private AddCallback addListener;

	private SelectablePopup(Activity activity) {
		View contentView = LayoutInflater.from(activity).inflate(R.layout.d_item_selectable, null);
		RecyclerView rv = contentView.findViewById(R.id._rv_items);
		contentView.findViewById(R.id._tv_createNew).setOnClickListener(v -> {
			DInput.Builder builder = DInput.builder();
			builder.setListener((input, payload) -> realm.executeTransaction(realm -> {
				T newItem = (T) realm.createObject(modelClass);

				// The delegate is created with a random UUID string as its primary key, so each
				// new item links to a distinct delegate.
				SelectableDelegate delegate = realm.createObject(SelectableDelegate.class, UUID.randomUUID().toString());
				delegate.text(input);
				newItem.delegate(delegate);
				// The item is already managed after createObject. insertOrUpdate writes it again,
				// with its delegate link, inside the same transaction.
				realm.insertOrUpdate((RealmObject) newItem);

				// The managed item is also handed to the adapter directly, still inside the
				// transaction.
				adapter.addItem(newItem);

				// The boolean from onAdd is not used here.
				if(addListener != null) addListener.onAdd(newItem);
			}));
			// The anchor view, fragment manager and title set on this popup are passed on to the
			// input dialog, with the title used as its hint text.
			builder.setMessageView(anchorView);
			builder.setFragmentManager(fragmentManager);
			builder.setHintText(title);
			builder.setUpdateMessage(false);
			builder.build().show();
		});

		adapter = new SelectableAdapter<>(activity, rv);
		adapter.group = this;
		rv.setAdapter(adapter);

		popup = new PopupWindow(activity);
		popup.setContentView(contentView);
		// Width and height are fixed from dimension resources rather than wrapping the content.
		// With a background set and outside touch on, a tap outside the popup closes it.
		popup.setWidth(activity.getResources().getDimensionPixelSize(R.dimen.item_selectable_dialogWidth));
		popup.setHeight(activity.getResources().getDimensionPixelSize(R.dimen.item_selectable_dialogHeight));
		popup.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(android.R.color.transparent)));
		popup.setOutsideTouchable(true);
	}

	public SelectablePopup setDismissOnTouch(boolean dismissOnTouch) {
		this.dismissOnTouch = dismissOnTouch;
		return this;
	}

	public SelectablePopup show() {
		popup.showAsDropDown(anchorView);
		return this;
	}

	public static SelectablePopup create(Activity activity) {
		return new SelectablePopup<>(activity);
	}

	public SelectablePopup setAnchorView(TextView anchorView) {
		this.anchorView = anchorView;
		return this;
	}

	public SelectablePopup setItems(List<T> items) {
		adapter.setItems(items);
		return this;
	}

	public SelectablePopup setShowCheck(boolean showCheck) {
		// Check marks are switched through the adapter's multiSelect flag.
		adapter.multiSelect = showCheck;
		return this;
	}

	public SelectablePopup setRealm(Realm realm) {
		this.realm = realm;
		return this;
	}

	public SelectablePopup setModelClass(Class<? extends RealmObject> modelClass) {
		this.modelClass = modelClass;
		return this;
	}

	public SelectablePopup setAddListener(AddCallback addListener) {
		this.addListener = addListener;
		return this;
	}

	public SelectablePopup setSelectListener(SelectCallback selectListener) {
		this.selectListener = selectListener;
		return this;
	}

	public SelectablePopup setDeleteListener(DeleteCallback deleteListener) {
		this.deleteListener = deleteListener;
		return this;
	}

	public SelectablePopup dismiss() {
		popup.dismiss();
		return this;
	}

	public SelectablePopup setTitle(String title) {
		this.title = title;
		return this;
	}

	public SelectablePopup setFragmentManager(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
		return this;
	}

	/**
	 * oldItem is the item selected before (null if none), newItem the one selected now (null when
	 * the selection was cleared).
	 */
	public interface SelectCallback<T extends SelectableItem> {
		boolean onSelect(T oldItem, T newItem);
	}

	public interface DeleteCallback<T extends SelectableItem> {
		void onDelete(T item);
	}

	public interface EmptyCallback {
		void onEmpty();
	}

	public interface AddCallback<T extends SelectableItem> {
		boolean onAdd(T item);
	}
}
