/*
 * Starts route recording after a short countdown, or opens the list of past routes. Tapping start
 * first checks both location permissions: without them it only requests them, and with them it
 * hides the action buttons, shows the countdown text and starts a 4-second timer that ticks each
 * second. onStop shows the buttons again and hides the countdown, so the page is reset when the
 * user comes back.
 */
package com.cyrato.braletia.bizz.activity;

import android.Manifest;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import common.util.ActivityLauncher;

import com.draretra.braletia.ATrailRecord;
import com.yw.itouchs.R;

import app.components.FBase;
import app.components.PermissionUtils;

public class FActivitySport extends FBase {

    /** 运动倒数控件 */
    @BindView(R.id._tv_timerCountdown) TextView _tv_timerCountdown;

    /** 倒数计时动画 */
    Animation countdownAnimation;
    /** 操作按钮区域 */
    @BindView(R.id._li_opt) LinearLayout _li_opt;
    /** 倒计时计时器 */
    private CountDownTimer countDownTimer;
    /** 需要申请的权限 */
    private final String[] permissions = new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    public static FActivitySport newInstance() {
        Bundle args = new Bundle();
        FActivitySport fragment = new FActivitySport();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     *  点击了开始记录路线按钮
     */
    @OnClick(R.id._tv_startRecord)
    public void _tv_startRecord() {
        if (PermissionUtils.hasPermissions(getContext(), permissions)) {
            if (countDownTimer == null) {
                // The timer and the animation are created on first use and reused on later taps.
                countDownTimer = new SportCountdownTimer(this, 4 * 1000, 1000);
            }

            if (countdownAnimation == null) {
                countdownAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.countdown);
            }

            _li_opt.setVisibility(View.INVISIBLE);
            _tv_timerCountdown.setVisibility(View.VISIBLE);
            countDownTimer.start();
        } else {
            // Without permission nothing else happens here, so the countdown does not start on
            // this tap.
            PermissionUtils.requestPermissions(getActivity(), permissions);
        }
    }

    /**
     * 历史路线记录点击事件
     */
    @OnClick(R.id._tv_trailRecord)
    public void _tv_trailRecord() {
        ActivityLauncher.start(getActivity(), ATrailRecord.class);
    }

    @Override
    public void onStop() {
        super.onStop();
        _li_opt.setVisibility(View.VISIBLE);
        _tv_timerCountdown.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.f_act_sport;
    }
}
