/*
 * Runnable that adds one heart-rate row of type 20, stamped with the current time, to the owner
 * activity's list adapter and then refreshes the list. Android adapters are changed on the main
 * thread, so it should be posted there.
 */
package com.jalrarel.bluetoothle;

import java.text.SimpleDateFormat;

class HeartRateUpdater implements Runnable {
    final int heartRate;
    final HeartRateHost owner;
    HeartRateUpdater(HeartRateHost host, int hr){
        owner = host;
        heartRate = hr;
    }


    @Override
    public void run() {
        FitnessActivity.FitnessSample sample = new FitnessActivity.FitnessSample();
        sample.type = 20;
        SimpleDateFormat sd = new SimpleDateFormat("MM.dd HH:mm:ss");
        sample.time = sd.format(System.currentTimeMillis());
        // For example, a heartRate of 72 gives the text "Heart Rate: 72".
        sample.text = "Heart Rate: " + heartRate;
        owner.activity.adapter.addItem(sample);
        owner.activity.adapter.notifyDataSetChanged();
    }
}
