/*
 * Relays network and data failures of the new-version check to the checker's listener, first
 * setting the static FotaState.newVersionCheckFailed flag.
 */
package com.jalrarel.app.fota;

import android.util.Log;

class NewVersionCheckCallback implements
		NewVersionChecker.NetworkCheckListener {

	final UpdateChecker checker;

	NewVersionCheckCallback(UpdateChecker checker) {
		this.checker = checker;
	}

	@Override
	public void onNetworkError() {
		String str1 = "[FOTA_UPDATE][NewVersionChecker]";
		String str2 = "[downloadCheckNewVersionFromMtkServer] onNetworkError enter";
		Log.e(str1, str2);
		// The flag is set before the listener runs, so the listener already sees it as true.
		FotaState.newVersionCheckFailed = true;
		checker.listener.onNetworkError();
	}

	@Override
	public void onDataError() {
		String str1 = "[FOTA_UPDATE][NewVersionChecker]";
		String str2 = "[downloadCheckNewVersionFromMtkServer] onDataError enter";
		Log.e(str1, str2);
		FotaState.newVersionCheckFailed = true;
		checker.listener.onDataError();
	}

}
