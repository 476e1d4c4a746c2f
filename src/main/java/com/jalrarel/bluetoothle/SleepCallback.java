/*
 * Result callback for a sleep insert that only logs: "insertSleep done" when the Status is
 * non-null and successful, and "insertSleep fail" otherwise, including a null Status.
 */
package com.jalrarel.bluetoothle;

import android.util.Log;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

class SleepCallback implements ResultCallback<Status> {
    final FitnessHelper helper;
    SleepCallback(FitnessHelper h){
        helper = h;
    }

    @Override
    public void onResult(Status status) {
        if (status != null && status.isSuccess()) {
            Log.d("[wearable][Fit]FitnessHelper", "insertSleep done");
        } else {
            Log.d("[wearable][Fit]FitnessHelper", "insertSleep fail");
        }
    }
}
