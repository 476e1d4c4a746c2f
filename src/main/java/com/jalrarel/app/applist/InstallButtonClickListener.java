/*
 * Handles the install/uninstall button of one list row. With the wearable link down, it shows the
 * not-connected dialog and only redraws the button from the pref. With the link up, a true pref
 * (the default) shows the uninstall image and asks to uninstall. A false pref installs under the
 * same checks as a row tap: a busy dialog when currState is not 0, a file-lost toast when an id
 * file is missing, and confirmInstall otherwise.
 */
package com.jalrarel.app.applist;

import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.mediatek.wearable.WearableManager;
import com.yw.itouchs.R;

class InstallButtonClickListener implements View.OnClickListener {

	final ApplistActivity.AppListAdapter adapter;
	/**
	 * The row index fixed when the listener is created, used to look the entry up in the store.
	 */
	final int position;

	InstallButtonClickListener(ApplistActivity.AppListAdapter adapter, int position) {
	    this.adapter = adapter;
            this.position = position;
	}

	@Override
	public void onClick(View view) {
		adapter.activity.selectedPosition = position;
		AppInfo appinfo = AppInfoStore.getInstance().getItem(position);
		ImageButton button = (ImageButton)view;
		// When WearableManager.getInstance().isAvailable() is false, only the dialog is shown, but the button image is still
		// refreshed from the pref.
		if(!WearableManager.getInstance().isAvailable()) {
		adapter.activity.notConnectedDialog.show();
		if(adapter.prefs.getBoolean(appinfo.getPackageName(), true)) {
		    button.setImageResource(R.drawable.bt_uninstall);
	        } else {
		button.setImageResource(R.drawable.bt_install);
	    }
	} else {
	    // The image is set before confirming, so it shows uninstall even if the dialog is
	    // cancelled.
	    if(adapter.prefs.getBoolean(appinfo.getPackageName(), true))
	    {
		button.setImageResource(R.drawable.bt_uninstall);
		adapter.activity.confirmUninstall(appinfo);
	    } else {
	    	if(ApplistActivity.currState != 0)
		{
		    Log.i("AppManager/Applist", new StringBuilder().append(
					    "installerror, currState:").append(
					    ApplistActivity.currState).toString());
		    adapter.activity.busyDialog.show();
		    return;
		}
		for(int i=0; i<appinfo.getIdCount(); i++)
		{
		    if(appinfo.getFilePath(i) == null)
		    {
			Toast.makeText(adapter.activity, R.string.file_lost, Toast.LENGTH_SHORT).show();
			return;
		    }
		}
		adapter.activity.confirmInstall(appinfo);
	    }
	}
    }
}
