package com.cyrato.braletia.bizz.activity;

import android.os.CountDownTimer;
import android.view.View;

import com.draretra.braletia.AStepTrail;

/**
 * Countdown shown on FActivitySport before recording. Each tick animates the remaining whole
 * seconds; at the end it calls AStepTrail.start with the host activity.
 */
class SportCountdownTimer extends CountDownTimer {
    final FActivitySport sport;

    SportCountdownTimer(FActivitySport sport, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.sport = sport;
    }

    @Override
    public void onFinish() {
        AStepTrail.start(sport.getActivity());
        sport._tv_timerCountdown.setText("");
        // The text clears at once. The option row returns and the countdown view hides 500 ms
        // later.
        sport._tv_timerCountdown.postDelayed(() -> {
            sport._li_opt.setVisibility(View.VISIBLE);
            sport._tv_timerCountdown.setVisibility(View.INVISIBLE);
        }, 500);
    }

    @Override
    public void onTick(long millis) {
        // Truncates to whole seconds, e.g. 2999 ms shows as 2.
        int second = (int) (millis / 1000L);
        sport._tv_timerCountdown.startAnimation(sport.countdownAnimation);
        sport._tv_timerCountdown.setText(String.valueOf(second));
    }
}
