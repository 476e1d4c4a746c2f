/*
 * Click handler that, like MainMenuClickListener, forwards the clicked view to
 * LhMainMenu.onClick(View); ButterKnife's DebouncingOnClickListener base filters out rapid repeat
 * clicks.
 */
package com.cyrato.braletia.bizz;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MainMenuSecondClickListener extends DebouncingOnClickListener
{
    final LhMainMenu_ViewBinding binding;
    final LhMainMenu menu;

    MainMenuSecondClickListener(LhMainMenu_ViewBinding binding, LhMainMenu menu)
    {
        this.binding = binding;
        this.menu = menu;
    }

    @Override
    public void doClick(View view)
    {
        menu.onClick(view);
    }
}
