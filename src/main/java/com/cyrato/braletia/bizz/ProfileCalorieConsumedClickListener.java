/*
 * Click handler that calls FPersonalProfile._tv_dailyCalorieConsumed() on each accepted click and
 * ignores the clicked view; ButterKnife's DebouncingOnClickListener base filters out rapid repeat
 * clicks.
 */
package com.cyrato.braletia.bizz;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ProfileCalorieConsumedClickListener extends DebouncingOnClickListener
{
    final FPersonalProfile_ViewBinding binding;
    final FPersonalProfile profile;

    ProfileCalorieConsumedClickListener(FPersonalProfile_ViewBinding binding, FPersonalProfile profile)
    {
        this.binding = binding;
        this.profile = profile;
    }

    @Override
    public void doClick(View view)
    {
        profile._tv_dailyCalorieConsumed();
    }
}
