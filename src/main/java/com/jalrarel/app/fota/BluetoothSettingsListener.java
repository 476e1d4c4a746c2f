/*
 * Handles a dialog button click: for firmwareType 1, 0 or 4 it dismisses the dialog and opens the
 * system Bluetooth settings screen, using the firmware activity to start it; any other type leaves
 * the dialog open and does nothing.
 */
package com.jalrarel.app.fota;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

class BluetoothSettingsListener implements DialogInterface.OnClickListener {
    final SmartDeviceFirmware firmware;

    BluetoothSettingsListener(SmartDeviceFirmware firmware) {
        this.firmware = firmware;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (this.firmware.firmwareType == 1 || this.firmware.firmwareType == 0 || this.firmware.firmwareType == 4) {
            Log.d("[FOTA_UPDATE][SmartDeviceFirmware]", "[showInformDialog] FIRMWARE_VIA_BT");
            dialog.dismiss();
            Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
            this.firmware.startActivity(intent);
        }
    }
}
