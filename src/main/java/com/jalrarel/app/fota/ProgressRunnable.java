/*
 * Shows a percentage as the summary of the activity's progress preference: the number, a space and
 * a percent sign, so 42 becomes "42 %".
 */
package com.jalrarel.app.fota;

import android.util.Log;

class ProgressRunnable implements Runnable {
    final UpdateFirmwareActivity activity;
    final int percent;

    ProgressRunnable(UpdateFirmwareActivity activity,
            int percent) {
        this.activity = activity;
        this.percent = percent;
    }

    @Override
    public void run() {
        String str = new StringBuilder().append(String.valueOf(this.percent))
                .append(" %").toString();
        Log.d("[FOTA_UPDATE][UpdateFirmwareActivity]",
                new StringBuilder().append("[updateCurrentProgress] str : ")
                        .append(str).toString());
        this.activity.progressPreference.setSummary(str);
    }
}
