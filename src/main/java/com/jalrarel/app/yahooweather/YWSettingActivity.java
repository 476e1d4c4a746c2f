package com.jalrarel.app.yahooweather;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import app.sync.SyncHub;

import com.yw.itouchs.R;

/**
 * The phone side of the watch's weather application: its one setting is to send the weather now,
 * through the app's weather sync. The result is OK once asked.
 */
public class YWSettingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button sync = new Button(this);
        sync.setText(R.string.sync_weather);
        sync.setOnClickListener(view -> {
            SyncHub.getApi().requestWithActivity(this, null);
            setResult(RESULT_OK);
        });
        setContentView(sync);
    }
}
