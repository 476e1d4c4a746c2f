/*
 * Shows a long toast with the given string resource, using the firmware activity as the context;
 * run builds the toast and shows it.
 */
package com.jalrarel.app.fota;

import android.widget.Toast;

class ToastTask implements Runnable {
    final SmartDeviceFirmware firmware;
    final int messageResId;

    ToastTask(SmartDeviceFirmware firmware, int messageResId) {
        this.firmware = firmware;
        this.messageResId = messageResId;
    }

    public void run() {
        Toast.makeText(this.firmware, this.messageResId, Toast.LENGTH_LONG).show();
    }
}
