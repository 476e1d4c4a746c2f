/*
 * Tracks one permission row's checkbox: it stores the new checked state on its item and sets or
 * clears that item's bits in the owning activity's authMask.
 */
package com.jalrarel.app.applist;

import android.widget.CompoundButton;

class AuthCheckListener implements CompoundButton.OnCheckedChangeListener {

    final AppAuthActivity.AppAuthAdapter adapter;
	final AppAuthActivity.AppAuthItem item;

	AuthCheckListener(AppAuthActivity.AppAuthAdapter adapter, AppAuthActivity.AppAuthItem item) {
        this.adapter = adapter;
        this.item =  item;
    }

	@Override
	public void onCheckedChanged(CompoundButton button,
			boolean isChecked) {
		AppAuthActivity.AppAuthItem item = this.item;
		item.checked = isChecked;
		AppAuthActivity activity = adapter.activity;
		// Set or clear this item's bit in the activity's mask
		activity.authMask = isChecked ? (item.mask | activity.authMask) : (~item.mask & activity.authMask);
	}
}
