/*
 * Row holder for SelectableAdapter. It shows the item's text, marks the row selected from the
 * stored flag, and sends row taps to the adapter's selectItem. If the adapter is in multi-select
 * mode when the holder is built, the delete icon opens a confirmation dialog, and confirming
 * deletes the item through the adapter.
 */
package com.cyrato.braletia.adapterview;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrato.braletia.kit.DeleteConfirmDialog;
import com.cyrato.braletia.model.SelectableItem;
import com.yw.itouchs.R;

import hx.widget.viewholder.BaseViewHolder;

public class VhItemSelectable<T extends SelectableItem> extends BaseViewHolder<T> implements View.OnClickListener {

	private SelectableAdapter<T> adapter;
	private ImageView deleteButton;

	@BindView(R.id._tv_selectable) TextView _tv_selectable;


	public VhItemSelectable(SelectableAdapter<T> adapter, @LayoutRes int layoutResId) {
		super(adapter, layoutResId);
		this.adapter = adapter;
		this.itemView.setOnClickListener(this);

		if (adapter.multiSelect) {
			deleteButton = itemView.findViewById(R.id._iv_deleteItem);
			deleteButton.setOnClickListener(v -> {
				DeleteConfirmDialog dialog = DeleteConfirmDialog.create(activity);
				// data and position are read when confirm is pressed, so they belong to whatever
				// item the holder is bound to at that moment.
				dialog.setConfirmListener(view -> this.adapter.deleteItem(data, position));
				dialog.show();
			});
		}
	}


	@Override
	public void onClick(View v) {
		adapter.selectItem(data, position);
	}


	@Override
	public void bind(T item, int position) {
		super.bind(item, position);
		itemView.setSelected(item.delegate().select());
		_tv_selectable.setText(item.delegate().text());
	}


}
