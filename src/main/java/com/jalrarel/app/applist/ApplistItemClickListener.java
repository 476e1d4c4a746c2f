/*
 * Handles a tap on an app-list row: it records the position, then shows the not-connected dialog
 * if the wearable link is down. For a selectable entry whose pref is true (the default when it is
 * absent), it opens the weather settings screen or the phone preference for that position, and
 * does nothing for "facebook". A false pref starts an install only when the activity is idle
 * (currState 0) and every id file was found.
 */
package com.jalrarel.app.applist;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.mediatek.wearable.WearableManager;
import com.jalrarel.app.yahooweather.YWSettingActivity;
import com.yw.itouchs.R;

class ApplistItemClickListener implements AdapterView.OnItemClickListener {

    final ApplistActivity activity;

    ApplistItemClickListener(ApplistActivity applistactivity) {
	activity = applistactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i,
		    long l) {
	activity.selectedPosition = i;
	AppInfo appinfo = AppInfoStore.getInstance().getItem(i);
	if (!WearableManager.getInstance().isAvailable()) {
            activity.notConnectedDialog.show();
	} else if (appinfo.isSelectable()) {
	    // A true pref means the package is on the watch, matching the uninstall listener.
	    if (activity.prefs.getBoolean(appinfo.getPackageName(), true)) {
	        if (appinfo.getPackageName().equals("yahooweather")) {
		    Intent intent = new Intent(activity, YWSettingActivity.class);
		    // The result returns to the activity under request code 100.
		    activity.startActivityForResult(intent, 100);
		} else if (!appinfo.getPackageName().equals("facebook")) {
		    if (appinfo.getPackageName().equals("pedometer")) {
			activity.startphonePreference(activity.selectedPosition);
		    } else {
			activity.startphonePreference(activity.selectedPosition);
		    }
		}
	    } else {
	    	if(ApplistActivity.currState != 0)
		{
		    Log.i("AppManager/Applist", new StringBuilder().append(
				    "installerror, currState:").append(
				    ApplistActivity.currState).toString());
		    activity.busyDialog.show();
		    return;
		}
		for(int k=0; k<appinfo.getIdCount(); k++)
		{
		    // A single missing id file aborts the install before any confirmation dialog opens.
		    if(appinfo.getFilePath(k) == null)
		    {
			Toast.makeText(activity, R.string.file_lost, Toast.LENGTH_SHORT).show();
			return;
		    }
		}
		activity.confirmInstall(appinfo);
	    }
	}
    }
}
