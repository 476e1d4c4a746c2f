/*
 * Fragment for calorie tracking that only supplies its layout; newInstance attaches an empty
 * argument bundle.
 */
package com.cyrato.braletia.bizz;

import android.os.Bundle;

import com.yw.itouchs.R;

import app.components.FBase;

/**
 * 卡路里 追踪
 */

public class FCalorieTracker extends FBase {

    private AMain mAct;

    public static FCalorieTracker newInstance() {

        Bundle args = new Bundle();

        FCalorieTracker fragment = new FCalorieTracker();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.f_calorie_tracker;
    }
}
