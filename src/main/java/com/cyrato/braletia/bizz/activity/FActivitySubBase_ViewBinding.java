/*
 * Binds the views shared by the activity summary tabs into an FActivitySubBase. It finds each
 * required view by id, casts it to its field type, and attaches debouncing listeners that call
 * _iv_sync and _iv_history on the target. unbind reverses this by nulling every field and
 * detaching both listeners. Subclass bindings such as FActivitySteps_ViewBinding call this unbind
 * last.
 */
package com.cyrato.braletia.bizz.activity;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braletia.customize.CircularProgressBar;
import com.yw.itouchs.R;

import app.widget.LinearItem;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class FActivitySubBase_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which doubles as the already-unbound flag.
     */
    private FActivitySubBase target;

    /**
     * Kept only so unbind can detach the click listeners.
     */
    private View viewSync;
    private View viewHistory;

    @android.support.annotation.UiThread
    public FActivitySubBase_ViewBinding(final FActivitySubBase target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an exception naming the field if the id is missing or the view
        // has another type.
        target._pb_ = Utils.findRequiredViewAsType(source, R.id._pb_, "field '_pb_'", CircularProgressBar.class);
        target._tv_pbExtra = Utils.findRequiredViewAsType(source, R.id._tv_pbExtra, "field '_tv_pbExtra'", TextView.class);
        target._item_info0 = Utils.findRequiredViewAsType(source, R.id._item_info0, "field '_item_info0'", LinearItem.class);
        target._item_info1 = Utils.findRequiredViewAsType(source, R.id._item_info1, "field '_item_info1'", LinearItem.class);
        target._item_info2 = Utils.findRequiredViewAsType(source, R.id._item_info2, "field '_item_info2'", LinearItem.class);
        target._item_info3 = Utils.findRequiredViewAsType(source, R.id._item_info3, "field '_item_info3'", LinearItem.class);
        // _iv_sync is both a field and a click target, so one lookup feeds both the cast and the
        // listener.
        view = Utils.findRequiredView(source, R.id._iv_sync, "field '_iv_sync' and method '_iv_sync'");
        target._iv_sync = Utils.castView(view, R.id._iv_sync, "field '_iv_sync'", ImageView.class);
        this.viewSync = view;
        view.setOnClickListener(new SyncClickListener(this, target));
        target._p2rl_ = Utils.findRequiredViewAsType(source, R.id._p2rl_, "field '_p2rl_'", PtrFrameLayout.class);
        target._sv_container = Utils.findRequiredViewAsType(source, R.id._sv_container, "field '_sv_container'", ScrollView.class);
        // _iv_history has a click method but no field, so its view is held only here.
        view = Utils.findRequiredView(source, R.id._iv_history, "method '_iv_history'");
        this.viewHistory = view;
        view.setOnClickListener(new HistoryClickListener(this, target));
    }

    /**
     * Subclass bindings that override this must call it.
     */
    @CallSuper
    @Override
    public void unbind() {
        FActivitySubBase target = this.target;
        // Checking before clearing makes a second call throw instead of silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._pb_ = null;
        target._tv_pbExtra = null;
        target._item_info0 = null;
        target._item_info1 = null;
        target._item_info2 = null;
        target._item_info3 = null;
        target._iv_sync = null;
        target._p2rl_ = null;
        target._sv_container = null;

        this.viewSync.setOnClickListener(null);
        this.viewSync = null;
        this.viewHistory.setOnClickListener(null);
        this.viewHistory = null;
    }
}
