/*
 * Result callback for a heart-rate insert that only logs: "insertHeartRate done" when the Status
 * is non-null and successful, and "insertHeartRate fail" otherwise, including a null Status.
 */
package com.jalrarel.bluetoothle;

import android.util.Log;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

class HeartRateCallback implements ResultCallback<Status> {
    final FitnessHelper helper;
    HeartRateCallback(FitnessHelper h){
        helper = h;
    }

    @Override
    public void onResult(Status status) {
        if (status != null && status.isSuccess()) {
            Log.d("[wearable][Fit]FitnessHelper", "insertHeartRate done");
        } else {
            Log.d("[wearable][Fit]FitnessHelper", "insertHeartRate fail");
        }
    }
}
