/*
 * TickTimer callback that calls DWelcome._pb_tick() once the timer finishes and does nothing on
 * each tick.
 */
package com.cyrato.braletia.bizz;

import lib.common.timer.TickTimer;

class WelcomeTickListener implements TickTimer.Callback
{
    final DWelcome welcome;

    WelcomeTickListener(DWelcome welcome)
    {
        this.welcome = welcome;
    }

    @Override
    public void onFinish()
    {
        welcome._pb_tick();
    }

    @Override
    public void onTick(int count)
    {
    }
}
