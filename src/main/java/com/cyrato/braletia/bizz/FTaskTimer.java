/*
 * Hosts the task timer page. It builds an LhTimerTask from the created view and keeps that task in
 * step with the page's visibility. The selected task is reloaded when the page is resumed or
 * shown, and the running task is saved when the page is stopped or hidden. onViewCreated has to
 * run before the other callbacks, since they all use timerTask.
 */
package com.cyrato.braletia.bizz;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import lib.util.log.Logger;

import com.cyrato.braletia.bizz.timer.LhTimerTask;
import com.yw.itouchs.R;

import app.components.FBase;

public class FTaskTimer extends FBase {

    /**
     * Created in onViewCreated from the host activity and the fragment's root view.
     */
    public LhTimerTask       timerTask;
    public AMain activity;

    public static FTaskTimer newInstance() {
        return new FTaskTimer();
    }

    @Override public int getLayoutId() {
        return R.layout.f_task_timer;
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the timer task releases its restore receiver at the end
        // of the fragment's life.
        timerTask.unregisterRestoreReceiver();
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host is assumed to be AMain; any other activity makes this cast throw
        // ClassCastException.
        activity = (AMain) getActivity();
        timerTask = LhTimerTask.create(activity, view);
    }

    @Override public void onResume() {
        super.onResume();
        Logger.log(this, "onResume, doRefresh timer.");
        timerTask.loadSelectedTask();
    }

    /**
     * Pages are switched with hide and show, which do not stop or resume the fragment. This method
     * saves the running task the way onStop does, and reloads it the way onResume does.
     */
    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            timerTask.loadSelectedTask();
            Logger.log(this, "onHiddenChanged, doRefresh timer.");
        } else {
            timerTask.saveRunTask();
        }
    }

    @Override public void onStop() {
        super.onStop();
        Logger.log(this, "onStop, persist timer.");
        timerTask.saveRunTask();
    }
}
