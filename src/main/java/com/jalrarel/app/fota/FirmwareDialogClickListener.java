/*
 * Reacts to the firmware-update dialog's buttons by reading firmware.updateState. The positive
 * button starts the update, except in states 0, 1 and 4 while the wearable is unavailable, where
 * it hands off to disconnect handling instead. The negative button only cancels. Both buttons
 * close the dialog.
 */
package com.jalrarel.app.fota;

import android.content.DialogInterface;
import android.util.Log;

import com.mediatek.wearable.WearableManager;

class FirmwareDialogClickListener implements
android.content.DialogInterface.OnClickListener {

	final SmartDeviceFirmware firmware;

	FirmwareDialogClickListener(SmartDeviceFirmware firmware) {
		this.firmware = firmware;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			Log.d("[FOTA_UPDATE][SmartDeviceFirmware]",
					"[mFirmwareUpdateDialogClickListener] POSITIVE button clicked");

			if (firmware.updateState == 0 || firmware.updateState == 1 || firmware.updateState == 4) {
				// these states need a connected device before the update can start
				if (!WearableManager.getInstance().isAvailable()) {
					// Only state 0 also reports the update as finished with a false result before
					// disconnect handling; states 1 and 4 skip that report.
					if (firmware.updateState == 0) {
						Log.e("[FOTA_UPDATE][SmartDeviceFirmware]",
								"[mFirmwareUpdateDialogClickListener] BT disconnected, call update finished");
						FotaUpdateNotifier.notifyUpdateFinished(
								firmware.getApplicationContext(), firmware.updateTarget, false);
					}
					firmware.handleDisconnected();

				} else {
					firmware.startUpdate();
				}
			} else {
				firmware.startUpdate();
			}

			dialog.dismiss();
			return;

		case DialogInterface.BUTTON_NEGATIVE:
			Log.d("[FOTA_UPDATE][SmartDeviceFirmware]",
					"[mFirmwareUpdateDialogClickListener] NEGATIVE button clicked");
			dialog.dismiss();
			// Cancelling in state 0 reports the update as finished with a false result, as the
			// disconnected case above does.
			if (firmware.updateState == 0) {
				FotaUpdateNotifier.notifyUpdateFinished(firmware.getApplicationContext(),
						firmware.updateTarget, false);
			}
			return;

		// Any other button id is only logged, and the dialog is not dismissed.
		default:
			Log.d("[FOTA_UPDATE][SmartDeviceFirmware]",
					"[mFirmwareUpdateDialogClickListener] unrecognize button id");
			break;
		}
	}

}
