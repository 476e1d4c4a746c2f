/*
 * Row holder for ListItemAdapter. The radio button shows the item's text and selected flag, and
 * tapping it toggles the selection through the adapter. The delete icon opens a confirmation
 * dialog with a hint message, and confirming deletes the row at the holder's position.
 * VhListItem_ViewBinding wires both handlers through its listeners.
 */
package com.cyrato.braletia.adapterview;

import android.support.annotation.LayoutRes;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrato.braletia.kit.DeleteConfirmDialog;
import com.cyrato.braletia.model.ListItem;
import com.yw.itouchs.R;

import hx.widget.adapterview.recyclerview.BaseRecyclerAdapter;
import hx.widget.viewholder.BaseViewHolder;

public class VhListItem extends BaseViewHolder<ListItem> {

	private ListItemAdapter adapter;

	@BindView(R.id._rb_listItem) RadioButton _rb_listItem;


	public <Ap extends BaseRecyclerAdapter> VhListItem(Ap adapter, @LayoutRes int layoutResId) {
		super(adapter, layoutResId);
		// The cast fails for any adapter that is not a ListItemAdapter.
		this.adapter = (ListItemAdapter) adapter;
	}


	@OnClick(R.id._iv_deleteItem) public void _iv_deleteItem() {
		DeleteConfirmDialog dialog = DeleteConfirmDialog.create(activity);
		dialog.setMessage(activity.getString(R.string.SW_delete_item_hint));
		dialog.setConfirmListener(v -> adapter.deleteItem(position));
		dialog.show();
	}


	@OnClick(R.id._rb_listItem) public void _rb_listItem() {
		adapter.selectItem(data, position);
	}


	@Override
	public void bind(ListItem item, int position) {
		super.bind(item, position);
		_rb_listItem.setText(item.delegate().text());
		_rb_listItem.setChecked(item.delegate().select());
	}


}
