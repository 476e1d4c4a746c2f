/*
 * Copies versionString and releaseNote into their preference summaries. A null field is skipped,
 * so that preference keeps whatever summary it already had.
 */
package com.jalrarel.app.fota;

class UpdateSummaryTask implements Runnable {
    final SmartDeviceFirmware firmware;

    UpdateSummaryTask(SmartDeviceFirmware firmware) {
        this.firmware = firmware;
    }

    public void run() {
        if (this.firmware.versionString != null) {
            this.firmware.versionPreference.setSummary(this.firmware.versionString);
        }
        if (this.firmware.releaseNote != null) {
            this.firmware.releaseNotePreference.setSummary(this.firmware.releaseNote);
        }
    }
}
