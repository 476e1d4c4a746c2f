/*
 * Click handler that calls FListMaker._tv_addNew() on each accepted click and ignores the clicked
 * view; ButterKnife's DebouncingOnClickListener base filters out rapid repeat clicks.
 */
package com.cyrato.braletia.bizz;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ListMakerAddClickListener extends DebouncingOnClickListener
{
    final FListMaker_ViewBinding binding;
    final FListMaker maker;

    ListMakerAddClickListener(FListMaker_ViewBinding binding, FListMaker maker)
    {
        this.binding = binding;
        this.maker = maker;
    }

    @Override
    public void doClick(View view)
    {
        maker._tv_addNew();
    }
}
