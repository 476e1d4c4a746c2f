/*
 * Fragment that shows one Sport's countdown, together with its steps, average heart rate and
 * distance. onViewCreated loads the Sport by mSportId from Realm, takes a Task snapshot and, if
 * that task is running, starts a one-second tick loop on mTickHandler. The toggle button starts or
 * pauses the task and adjusts the loop. onStop writes the task state back into the Sport inside a
 * transaction. mTask is shared by the handler, the click handler and onStop, and each of them does
 * nothing while it is null.
 */
package com.cyrato.braletia.bizz.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrato.braletia.R;
import com.cyrato.braletia.core.RealmPool;
import com.cyrato.braletia.kit.ActTxtHelper;
import com.cyrato.braletia.kit.Helper;
import com.cyrato.braletia.model.act.Sport;

import hx.components.FBase;

import io.realm.Realm;

@Deprecated
public class FSportDetail extends FBase {
    @BindView(R.id._pb_durationRemain)
    ProgressBar _pb_durationRemain;
    @BindView(R.id._tv_durationRemain)
    TextView _tv_durationRemain;
    @BindView(R.id._ib_actOpt)
    ImageButton _ib_actOpt;
    @BindView(R.id._tv_pbExtra)
    TextView _tv_steps;
    @BindView(R.id._tv_aveHeartRate)
    TextView _tv_aveHeartRate;
    @BindView(R.id._tv_info0)
    TextView _tv_distance;

    private Sport mSport;
    private String mSportId;
    AActivityDetails mAct;

    private Sport.Task mTask;
    private final int MSG_TICK = 9302, MSG_FINISH = 25922, MSG_SYNC_DATA = 26214;

    /**
     * The no-argument Handler posts to the looper of the thread that builds the fragment, so
     * message handling and clicks both touch mTask there.
     */
    private Handler mTickHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;

            // If the Sport was not found, mTask stays null, so every message is ignored.
            if(mTask == null)
                return;

            if(what == MSG_TICK) {
                // Each tick advances the task and shows the value it returns, then either finishes
                // or schedules the next tick 1000 ms later.
                int tick = mTask.tick();

                _tv_durationRemain.setText(Helper.formatDuration(tick));
                _pb_durationRemain.setProgress(mTask.progress());

                if(mTask.finished()) {
                    sendEmptyMessage(MSG_FINISH);
                } else {
                    sendEmptyMessageDelayed(MSG_TICK, 1000);
                }
            } else if(what == MSG_FINISH) {
                // Finishing drops all pending messages, restores the task and shows the full
                // duration with empty progress.
                removeCallbacksAndMessages(null);
                mTask.restore();

                _tv_durationRemain.setText(Helper.formatDuration(mTask.duration));
                _pb_durationRemain.setProgress(0);
            } else if(what == MSG_SYNC_DATA) {
                loadSportData();
            }
        }
    };

    /**
     * onViewCreated looks up the Sport by mSportId, so this factory must be used to set that id
     * before the view is created.
     */
    public static FSportDetail newInstance(String sportId) {
        FSportDetail f = new FSportDetail();
        f.mSportId = sportId;
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Hosting this fragment in any other activity makes this cast throw ClassCastException.
        mAct = (AActivityDetails) getActivity();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // When no Sport has this id, the method returns before mTask is set, which leaves the
        // whole fragment inert.
        mSport = RealmPool.obtain().where(Sport.class).equalTo("id", mSportId).findFirst();
        if(mSport == null)
            return;

        loadSportData();

        mTask = Sport.Task.snapshot(mSport);
        // Image level 1 shows the running state and level 0 shows the paused state.
        _ib_actOpt.setImageLevel(mTask.running ? 1 : 0);

        int elapse = mTask.elapse();
        _tv_durationRemain.setText(Helper.formatDuration(elapse));
        _pb_durationRemain.setProgress(mTask.progress());

        if(mTask.running) {
            mTickHandler.sendEmptyMessage(MSG_TICK);
        }
    }

    private void loadSportData() {
        ActTxtHelper.doNoteFormat(_tv_steps, sGetText(R.string.SW_steps), String.valueOf(mSport.steps()));
        ActTxtHelper.doNoteFormat(_tv_aveHeartRate, sGetText(R.string.SW_ave_heart_rate), String.valueOf(mSport.heartRate()));
        // Distance is shown with two decimals. For non-metric units, the value first passes
        // through Helper.inch2Meter and gets the unit_inch suffix.
        String distance = Helper.isUnitMetric() ?
                sGetText(R.string.unit_float_two_decimal, mSport.distance()) + sGetText(R.string.unit_km) :
                sGetText(R.string.unit_float_two_decimal, Helper.inch2Meter(mSport.distance())) + sGetText(R.string.unit_inch);
        ActTxtHelper.doNoteFormat(_tv_distance, sGetText(R.string.SW_distance), distance);
    }

    @Override
    public void onStop() {
        super.onStop();

        if(mTask == null)
            return;

        final FSportDetail fragment = this;
        // The managed Sport is updated inside a transaction because Realm objects may only change
        // within one.
        RealmPool.obtain().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                fragment.mTask.reflect(fragment.mSport);
            }
        });
    }

    @OnClick(R.id._ib_actOpt)
    public void _ib_actOpt() {
        if(mTask == null)
            return;

        // Starting stamps startTime with the current wall-clock time and starts ticking. Pausing
        // cancels pending ticks and queues a reload of the sport's figures.
        boolean running = mTask.running, nowRunning = !running;
        _ib_actOpt.setImageLevel(nowRunning ? 1 : 0);
        mTask.running = nowRunning;

        if(nowRunning) {
            mTask.startTime = System.currentTimeMillis();

            mTickHandler.sendEmptyMessage(MSG_TICK);
        } else {
            mTickHandler.removeCallbacksAndMessages(null);
            mTickHandler.sendEmptyMessage(MSG_SYNC_DATA);
        }
    }

    @Override
    public int sGetLayoutRes() {
        return R.layout.f_act_sport_detail;
    }
}
