package com.cyrato.braletia.bizz;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.format.DateFormat;
import android.widget.TextView;

import app.sync.SyncHub;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrato.braletia.core.ABraleTia;
import com.cyrato.braletia.core.DataPool;
import com.yw.itouchs.R;

import hx.widget.dialog.DDateTimeSelect;

/**
 * Sleep range: start and end time ("HH:mm") picked on wheels, sent to the watch on confirm. The
 * watch's ack stores the range in DataPool.
 */
public class ASleepRangeSet extends ABraleTia {
    @BindView(R.id._tv_sleepStartTime) TextView _tv_sleepStartTime;
    @BindView(R.id._tv_sleepEndTime) TextView _tv_sleepEndTime;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_sleep_range_set);
        String[] sleepRange = DataPool.sleepRange();
        _tv_sleepStartTime.setText(sleepRange[0]);
        _tv_sleepEndTime.setText(sleepRange[1]);
    }

    private void pickTime(TextView timeView) {
        DDateTimeSelect.newInstance()
                .setActivity(this)
                .setFlags(DDateTimeSelect.HOUR_MASK)
                .setDate(timeView.getText().toString())
                .setListener(date -> timeView.setText(DateFormat.format("HH:mm", date)))
                .show();
    }

    @OnClick(R.id._tv_sleepStartTime)
    public void _tv_sleepStartTime() {
        pickTime(_tv_sleepStartTime);
    }

    @OnClick(R.id._tv_sleepEndTime)
    public void _tv_sleepEndTime() {
        pickTime(_tv_sleepEndTime);
    }

    /**
     * Closes the screen once the watch has taken the range (status 3).
     */
    @OnClick(R.id._bt_confirm)
    public void _bt_confirm() {
        SyncHub.getApi().setSleepRange(_tv_sleepStartTime.getText().toString(),
                                       _tv_sleepEndTime.getText().toString(), status -> {
                    if (status == 3) {
                        finish();
                    }
                });
    }
}
