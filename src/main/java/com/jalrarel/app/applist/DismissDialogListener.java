/*
 * Dialog button handler that closes the dialog it belongs to, whatever button index is passed.
 */
package com.jalrarel.app.applist;

import android.content.DialogInterface;

class DismissDialogListener implements
		DialogInterface.OnClickListener {

	final ApplistActivity activity;

	DismissDialogListener(
			ApplistActivity applistactivity) {
		activity = applistactivity;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
	}
}
