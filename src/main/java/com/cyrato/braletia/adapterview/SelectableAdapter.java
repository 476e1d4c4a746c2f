/*
 * Lists SelectableItem objects for a SelectablePopup. The popup must be set in group before any
 * tap, because it supplies the Realm, the model class, the anchor view and the listeners. With
 * dismissOnTouch, selecting makes the item the only stored selection, writes its text and the item
 * onto the anchor, and closes the popup. Without it, a tap only toggles the item's stored flag.
 */
package com.cyrato.braletia.adapterview;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.cyrato.braletia.kit.SelectablePopup;
import com.cyrato.braletia.model.SelectableDelegate;
import com.cyrato.braletia.model.SelectableItem;
import com.yw.itouchs.R;

import hx.widget.adapterview.recyclerview.BaseRecyclerAdapter;

import io.realm.RealmObject;
import io.realm.RealmQuery;

public class SelectableAdapter<T extends SelectableItem> extends BaseRecyclerAdapter<VhItemSelectable<T>, T> {

	public SelectablePopup<T> group;
	public boolean multiSelect = true;


	public SelectableAdapter(Activity activity, RecyclerView gridView) {
		super(activity, gridView);
		// This overrides the true default, so multi-select must be turned on after construction
		// and before row holders are made, because VhItemSelectable reads it in its constructor.
		multiSelect = false;
	}


	void deleteItem(T item, int position) {
		group.realm.executeTransaction(r -> {
			if(group.dismissOnTouch){
				T tag = (T) group.anchorView.getTag();
				// Comparison is by idx, not by reference, so the anchor is still cleared when its
				// tag is another object for the same record.
				boolean equalAsTag = tag != null && tag.delegate().idx().equals(item.delegate().idx());
				if(equalAsTag){
					group.anchorView.setText(null);
					group.anchorView.setTag(null);
				}
			}
			if(group.deleteListener != null){ group.deleteListener.onDelete(item);}
			getItems().remove(position);
			notifyItemRemoved(position);
			notifyItemRangeChanged(position, getItems().size() - position);
			((RealmObject) item).deleteFromRealm();
		});
		// Checked after the block. Deleting the last item fires emptyListener.
		if(getItems().isEmpty()){
			if(group.emptyListener != null){ group.emptyListener.onEmpty();}
		}
	}


	@Override public VhItemSelectable<T> createViewHolder(Activity activity) {
		return new VhItemSelectable<>(this, R.layout.ir_item_selectable);
	}


	void selectItem(T item, int position) {
		final boolean select = !getItems().get(position).delegate().select();
		if(group.dismissOnTouch){
			if(select){
				//  更新选择前缓存该变量
				RealmQuery<? extends RealmObject> query = group.realm.where(group.modelClass);
				query.equalTo(SelectableDelegate.Field_Selected_Key, true);
				T lastSelected = (T) query.findFirst();
				group.realm.executeTransaction(r -> {
					if(lastSelected != null){
						lastSelected.delegate().select(false);
					}
					item.delegate().select(true);
				});
				if(group.selectListener != null){
					group.selectListener.onSelect(lastSelected, item);
				}
				group.anchorView.setText(item.delegate().text());
				group.anchorView.setTag(item);
				group.dismiss();
				notifyDataSetChanged();
			}else{
				group.realm.executeTransaction(r -> {
					item.delegate().select(false);
					notifyItemChanged(position);
					group.anchorView.setText(null);
					group.anchorView.setTag(null);
				});
				if(group.selectListener != null){
					group.selectListener.onSelect(item, null);
				}
			}
		}else{
			group.realm.executeTransaction(r -> {
				item.delegate().select(select);
				notifyItemChanged(position);
			});
		}
	}


}
