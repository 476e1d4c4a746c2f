/*
 * Pager builder for FActivity that lets the base class build the pages, then links the tab layout
 * to the view pager and gives each tab a text and an icon.
 */
package com.cyrato.braletia.bizz;

import app.widget.PagerBuilder;

import com.yw.itouchs.R;

class ActivityTabsPagerListener extends PagerBuilder
{
    final FActivity activity;

    ActivityTabsPagerListener(FActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected void startPage(int pageCount)
    {
        super.startPage(pageCount);
        // This runs after super.startPage so the tabs are built from pages that already exist.
        this.activity._tl_act.setupWithViewPager(this.activity._vp_act);
        this.activity._tl_act.getTabAt(0).setText(R.string.SW_steps).setIcon(R.drawable.sl_act_steps);
        this.activity._tl_act.getTabAt(1).setText(R.string.SW_sport).setIcon(R.drawable.sl_act_trail);
        this.activity._tl_act.getTabAt(2).setText(R.string.SW_sleep).setIcon(R.drawable.sl_act_sleep);
        // Tabs 0 to 2 are labelled for any count, so pageCount must be at least 3; a count of 4
        // also labels the heart tab, and 3 skips it.
        if (pageCount > 3)
        {
            this.activity._tl_act.getTabAt(3).setText(R.string.SW_heart).setIcon(R.drawable.sl_act_heart);
        }
    }
}
