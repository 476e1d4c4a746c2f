/*
 * Click handler that calls FAbout._fr_privacyPolicy() on each accepted click and ignores the
 * clicked view; ButterKnife's DebouncingOnClickListener base filters out rapid repeat clicks.
 */
package com.cyrato.braletia.bizz;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AboutPrivacyClickListener extends DebouncingOnClickListener
{
    final FAbout_ViewBinding binding;
    final FAbout about;

    AboutPrivacyClickListener(FAbout_ViewBinding binding, FAbout about)
    {
        this.binding = binding;
        this.about = about;
    }

    @Override
    public void doClick(View view)
    {
        about._fr_privacyPolicy();
    }
}
