/*
 * Builds a dropdown list, anchored under a text view, from an array of option strings. The caller
 * chains setters for display values, a selection callback and whether the anchor text follows the
 * choice, then calls show. The package-visible fields are read by OptionAdapter when a row is
 * tapped.
 */
package com.cyrato.braletia.kit;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.ListPopupWindow;
import android.widget.TextView;

import com.yw.itouchs.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionPopup {
	private TextView anchor;
	ListPopupWindow popup;
	OptionCallback listener;
	String[] displayValues;
	boolean updateAnchor = true;

	private OptionPopup(Activity activity, TextView anchor, String[] options) {
		this.anchor = anchor;

		this.popup = new ListPopupWindow(activity);

		this.popup.setAnchorView(anchor);
		this.popup.setWidth(activity.getResources().getDimensionPixelSize(R.dimen.SettingPopup_width));
		this.popup.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.windowBackground)));

		// The options are copied into a new list, so later changes to the caller's array do not
		// reach the popup.
		List optionItems = new ArrayList();
		Collections.addAll(optionItems, options);

		this.popup.setAdapter(new OptionAdapter(this, optionItems, activity, anchor));
	}

	public static OptionPopup create(Activity activity, TextView anchor, String[] options) {
		OptionPopup popup = new OptionPopup(activity, anchor, options);
		return popup;
	}

	/**
	 * 显示options对应的val. 如果{@code optionVals.length}与{@code options.length}不匹配, 将不会用到
	 */
	public OptionPopup setDisplayValues(String[] optionVals) {
		this.displayValues = optionVals;
		return this;
	}

	public OptionPopup setListener(OptionCallback listener) {
		this.listener = listener;
		return this;
	}

	/**
	 * 默认为 true
	 */
	public OptionPopup setUpdateAnchor(boolean updateAnchor) {
		this.updateAnchor = updateAnchor;
		return this;
	}

	public void show() {
		this.popup.show();
	}

	public interface OptionCallback {
		/**
		 * value is the option string tapped, displayValue is the matching display value or the
		 * option itself, and index is its row position.
		 */
		void onOptionSelected(String value, String displayValue, int index);
	}

}
