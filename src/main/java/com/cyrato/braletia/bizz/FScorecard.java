/*
 * Fragment page with no behaviour of its own beyond giving its base class the f_scorecard layout.
 */
package com.cyrato.braletia.bizz;

import android.os.Bundle;

import com.yw.itouchs.R;

import app.components.FBase;

public class FScorecard extends FBase
{
    public static FScorecard newInstance()
    {
        // newInstance attaches an empty argument Bundle before returning.
        Bundle args = new Bundle();
        FScorecard fragment = new FScorecard();
        fragment.setArguments(args);
        return fragment;
    }

    private AMain mAct;

    @Override
    public int getLayoutId()
    {
        return R.layout.f_scorecard;
    }
}
