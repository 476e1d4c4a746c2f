/*
 * Result callback for a distance insert that only logs: "insertDistance done" when the Status is
 * non-null and successful, and "insertDistance fail" otherwise, including a null Status.
 */
package com.jalrarel.bluetoothle;

import android.util.Log;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

class DistanceCallback implements ResultCallback<Status> {
    final FitnessHelper helper;
    DistanceCallback(FitnessHelper h){
        helper = h;
    }

    @Override
    public void onResult(Status status) {
        if (status != null && status.isSuccess()) {
            Log.d("[wearable][Fit]FitnessHelper", "insertDistance done");
        } else {
            Log.d("[wearable][Fit]FitnessHelper", "insertDistance fail");
        }
    }
}
