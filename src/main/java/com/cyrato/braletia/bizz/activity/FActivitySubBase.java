/*
 * Base fragment for the activity summary tabs. It holds the selected date, the date switcher and
 * the views that FActivitySubBase_ViewBinding fills, and it wires pull-to-refresh through
 * SubBaseRefresher in onViewCreated. Tapping the sync icon starts a rotation and calls startSync;
 * a subclass starts its sync there and calls finishSync when done, which ends the refresh and
 * restores the icon. Hiding the fragment also calls finishSync.
 */
package com.cyrato.braletia.bizz.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.refresh.RefreshBuilder;

import com.cyrato.braletia.bizz.AMain;
import com.cyrato.braletia.core.RealmPool;
import com.cyrato.braletia.kit.LhDateSwitcher;
import com.cyrato.braletia.kit.UnitUtils;
import com.braletia.customize.CircularProgressBar;
import com.yw.itouchs.R;

import app.components.FBase;
import app.widget.LinearItem;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.Date;

public abstract class FActivitySubBase extends FBase {
    /**
     * Set in onViewCreated by casting the host; a host that is not an AMain throws
     * ClassCastException there.
     */
    protected AMain activity;

    protected LhDateSwitcher dateSwitcher;
    protected Date date;

    @BindView(R.id._pb_)
    CircularProgressBar _pb_;
    @BindView(R.id._tv_pbExtra)
    TextView _tv_pbExtra;
    @BindView(R.id._item_info0)
    LinearItem _item_info0;
    @BindView(R.id._item_info1)
    LinearItem _item_info1;
    @BindView(R.id._item_info2)
    LinearItem _item_info2;
    @BindView(R.id._item_info3)
    LinearItem _item_info3;

    @BindView(R.id._iv_sync)
    ImageView _iv_sync;
    /**
     * The animation starts before the check, so a false return must clear it; true leaves it
     * spinning until finishSync.
     */
    @OnClick(R.id._iv_sync)
    public void _iv_sync() {
        _iv_sync.startAnimation(UnitUtils.createRotateAnimation());
        if (!startSync())
            _iv_sync.clearAnimation();
    }

    /**
     * An empty default; subclasses override it to open their history screen.
     */
    @OnClick(R.id._iv_history)
    public void _iv_history() {
    }

    @BindView(R.id._p2rl_)
    PtrFrameLayout _p2rl_;
    @BindView(R.id._sv_container)
    ScrollView _sv_container;

    protected io.realm.Realm getRealm() {
        return RealmPool.getRealm();
    }

    /**
     * Returns false unless the fragment is attached, visible and has an activity. On success it
     * refreshes the date switcher and disables the icon so repeat taps cannot start overlapping
     * syncs.
     */
    protected boolean startSync() {
        if (!(isAdded() && !isHidden() && getActivity() != null)) {
            return false;
        }

        if (dateSwitcher != null) dateSwitcher.refresh();
        _iv_sync.setEnabled(false);
        return true;
    }
    /**
     * Must follow every successful startSync, or the icon stays disabled and keeps rotating.
     */
    protected void finishSync() {
        _p2rl_.refreshComplete();
        _iv_sync.setEnabled(true);
        _iv_sync.clearAnimation();
    }

    public void reload() {
        if (isAdded() && getActivity() == null) {
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Hiding ends any running refresh indicator and restores the icon.
        if (hidden) {
            finishSync();
        }
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        activity = (AMain) getActivity();

        // The builder is given _p2rl_ and _sv_container, so those views must already be bound when
        // this runs.
        RefreshBuilder refreshBuilder = new SubBaseRefresher(this);
        refreshBuilder.setFragment(this);
        refreshBuilder.setFrameLayout(_p2rl_);
        refreshBuilder.setContainer(_sv_container);
        refreshBuilder.apply();
    }
}
