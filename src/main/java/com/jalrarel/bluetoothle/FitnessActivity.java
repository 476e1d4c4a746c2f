package com.jalrarel.bluetoothle;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import app.bluetooth.gatt.GattRegistry;

/**
 * Test list of the fitness samples the LE profiles report while it is open (type 20: a heart rate
 * from the watch's Heart Rate service), newest last. It also has Google Play services looked for
 * each minute (LeProfileUtils).
 */
public class FitnessActivity extends ListActivity {
    SampleAdapter adapter;
    private final HeartRateHost heartRateHost = new HeartRateHost(this);

    static class FitnessSample {
        int type;
        String time;
        String text;

        @Override
        public String toString() {
            return time + "  " + text;
        }
    }

    class SampleAdapter extends ArrayAdapter<FitnessSample> {
        SampleAdapter() {
            super(FitnessActivity.this, android.R.layout.simple_list_item_1);
        }

        void addItem(FitnessSample sample) {
            add(sample);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new SampleAdapter();
        setListAdapter(adapter);
        GattRegistry.getInstance().register(heartRateHost, getMainLooper());
        heartRateHost.enable();
        LeProfileUtils.sHandler.sendEmptyMessage(0);
    }

    @Override
    protected void onDestroy() {
        LeProfileUtils.sHandler.removeMessages(0);
        GattRegistry.getInstance().unregister(heartRateHost);
        super.onDestroy();
    }
}
