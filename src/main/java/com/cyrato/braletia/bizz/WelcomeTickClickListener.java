/*
 * Click handler that calls DWelcome._pb_tick(), the same method WelcomeTickListener calls when its
 * timer finishes, so a tap and the timer reach the same step.
 */
package com.cyrato.braletia.bizz;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WelcomeTickClickListener extends DebouncingOnClickListener
{
    final DWelcome_ViewBinding binding;
    final DWelcome welcome;

    WelcomeTickClickListener(DWelcome_ViewBinding binding, DWelcome welcome)
    {
        this.binding = binding;
        this.welcome = welcome;
    }

    @Override
    public void doClick(View view)
    {
        welcome._pb_tick();
    }
}
