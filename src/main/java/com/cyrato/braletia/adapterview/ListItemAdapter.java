/*
 * Shows the ListItem entries of a Realm-backed group and lets each row delete or toggle its item.
 * Both actions run in a transaction on the public realm field and change the group's stored list
 * at the same position as the adapter's own list, so the two lists must keep the same order. Set
 * realm and group before use; while group is null, both actions do nothing.
 */
package com.cyrato.braletia.adapterview;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.cyrato.braletia.model.ListItem;
import com.cyrato.braletia.model.ListItemGroup;
import com.yw.itouchs.R;

import hx.widget.adapterview.recyclerview.BaseRecyclerAdapter;

import io.realm.Realm;

public class ListItemAdapter extends BaseRecyclerAdapter<VhListItem, ListItem> {

	public Realm realm;
	public ListItemGroup group;


	public ListItemAdapter(Activity activity, RecyclerView gridView) {
		super(activity, gridView);
	}


	void deleteItem(int position) {
		if (group == null) { return; }
		final ListItem listItem = getItems().get(position);
		realm.executeTransaction(r -> {
			getItems().remove(position);
			notifyItemRemoved(position);
			// The rows below move up one: each is bound again with its new position.
			notifyItemRangeChanged(position, getItems().size() - position);
			group.realmGet$items().deleteFromRealm(position);
		});
	}


	@Override public VhListItem createViewHolder(Activity activity) {
		return new VhListItem(this, R.layout.ir_list_item);
	}


	public void selectItem(ListItem clicked, int position) {
		if (group == null) { return; }
		realm.executeTransaction(r -> {
			// The flipped value is written to both the clicked object and the group's entry at the
			// same position, so the two stay in step even when they are separate objects.
			final boolean select = !clicked.delegate().select();
			final ListItem listItem = group.realmGet$items().get(position);
			listItem.delegate().select(select);
			clicked.delegate().select(select);
		});
		notifyItemChanged(position);
	}


}
