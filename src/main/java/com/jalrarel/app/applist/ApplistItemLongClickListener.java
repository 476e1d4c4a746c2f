/*
 * Handles a long press on a row. With the wearable link down, it shows the not-connected dialog.
 * Otherwise it asks to uninstall an entry that is not fixed and whose pref is true, which is the
 * default.
 */
package com.jalrarel.app.applist;

import android.view.View;
import android.widget.AdapterView;

import com.mediatek.wearable.WearableManager;

class ApplistItemLongClickListener implements
		AdapterView.OnItemLongClickListener {

	final ApplistActivity activity;

	ApplistItemLongClickListener(
			ApplistActivity applistactivity) {
		activity = applistactivity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterview, View view, int i,
			long l) {
		activity.selectedPosition = i;
		AppInfo appinfo = AppInfoStore.getInstance().getItem(i);
		if(!WearableManager.getInstance().isAvailable())
		  activity.notConnectedDialog.show();
		else if(!appinfo.isFixed())
		{
		  if(activity.prefs.getBoolean(appinfo.getPackageName(), true))
		    activity.confirmUninstall(appinfo);
		}
		// Returning true marks the long press as consumed.
		return true;
	}
}
