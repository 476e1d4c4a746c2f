/*
 * Shows each option string of an OptionPopup as a list row and turns a tap into a callback, an
 * optional anchor text update and closing the popup. The owner's listener, display values and
 * update flag are read at tap time, so setters called after the adapter is built still apply.
 */
package com.cyrato.braletia.kit;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrato.braletia.adapterview.VhSettingSelect;
import com.yw.itouchs.R;

import java.util.List;

class OptionAdapter extends BaseAdapter {
	final OptionPopup owner;
	final List options;
	final Activity activity;
	final TextView anchor;

	OptionAdapter(OptionPopup owner, List options, Activity activity, TextView anchor) {
		this.owner = owner;
		this.options = options;
		this.activity = activity;
		this.anchor = anchor;
	}

	@Override
	public int getCount() { return options.size(); }

	@Override
	public Object getItem(final int position) { return options.get(position); }

	@Override
	public long getItemId(final int position) { return position; }

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		VhSettingSelect vh = new VhSettingSelect(activity, R.layout.il_setting_select);
		vh._tv_settingValue.setText((CharSequence) options.get(position));
		vh.itemView.setOnClickListener(v -> {
			String value = (String) options.get(position);
			if(owner.listener != null) {
				// Display values are used only when their count equals the option count. With
				// options {A, B} and display values {x, y}, tapping row 1 reports (B, y, 1). With
				// three display values it reports (B, B, 1).
				if(owner.displayValues != null && owner.displayValues.length == options.size())
					owner.listener.onOptionSelected(value, owner.displayValues[position], position);
				else
					owner.listener.onOptionSelected(value, value, position);
			}

			if(owner.updateAnchor) anchor.setText(value);
			owner.popup.dismiss();
		});
		return vh.itemView;
	}
}
