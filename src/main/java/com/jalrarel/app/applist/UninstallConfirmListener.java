/*
 * Runs when the uninstall dialog button is pressed. If another operation is in progress (currState
 * not 0), it shows the busy dialog. Otherwise, for an item still marked as on the watch, it
 * records the item as the current app and starts the uninstall.
 */
package com.jalrarel.app.applist;

import android.content.DialogInterface;
import android.util.Log;

class UninstallConfirmListener implements
		DialogInterface.OnClickListener {

	final ApplistActivity activity;
	final AppInfo item;

	UninstallConfirmListener(
			ApplistActivity applistactivity, AppInfo item) {
		activity = applistactivity;
		this.item =  item;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		if(ApplistActivity.currState!= 0)
		{
			Log.i("AppManager/Applist", (new StringBuilder()).append("uninstallerror, currState:").append(ApplistActivity.currState).toString());
			activity.busyDialog.show();
		} else{

			// A package with no stored pref is on the watch, as in the click listeners.
			if(!activity.prefs.getBoolean(item.getPackageName(), true))
				return;
			else{
				ApplistActivity.currentApp = item;
				// The state is set before uninstallPackage so that clicks arriving during the
				// uninstall see a nonzero state and get the busy dialog.
				ApplistActivity.currState = 2;
				activity.uninstallPackage(ApplistActivity.currentApp);
			}
		}

	}
}
