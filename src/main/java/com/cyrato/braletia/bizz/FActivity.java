/*
 * Fragment that holds the steps, sport, sleep and heart pages in a ViewPager with a tab strip,
 * built by PagerBuilder on the child fragment manager. A test button shows or hides the tab
 * strip's fourth tab view. onViewCreated registers dataListener with SyncListenerRegistry and, if
 * a watch is already connected, gives it the current device at once. onDestroyView unregisters it,
 * so each registration lasts as long as one view.
 */
package com.cyrato.braletia.bizz;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import app.sync.SyncListenerRegistry;
import app.ble.api.callback.DeviceResultCallback;
import app.ble.engine.WatchManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrato.braletia.bizz.activity.FActivityHeart;
import com.cyrato.braletia.bizz.activity.FActivitySleep;
import com.cyrato.braletia.bizz.activity.FActivitySport;
import com.cyrato.braletia.bizz.activity.FActivitySteps;
import com.yw.itouchs.R;

import app.components.FBase;
import app.widget.PagerBuilder;

public class FActivity extends FBase {
    @BindView(R.id._vp_act)
    ViewPager _vp_act;

    @BindView(R.id._tl_act)
    TabLayout _tl_act;

    /**
     * The builder, kept after build() has run.
     */
    PagerBuilder tabPager;

    View selectorPanel;

    /**
     * The host cast to AMain; a host of any other type fails with ClassCastException in
     * onViewCreated.
     */
    private AMain mainActivity;

    public static FActivity newInstance() {
        FActivity fragment = new FActivity();

        return fragment;
    }

    @OnClick(R.id._bt_test)
    public void _bt_test(View view) {
        // The button's selected state is the toggle. When unselected, a click shows the panel and
        // selects the button; when selected, it hides the panel and unselects it.
        boolean v = !view.isSelected();
        if (v) {
            selectorPanel.setVisibility(View.VISIBLE);
        } else {
            selectorPanel.setVisibility(View.GONE);
        }
        view.setSelected(v);
    }

    @Override
    public int getLayoutId() {
        return R.layout.f_activity;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mainActivity = ((AMain) getActivity());

        PagerBuilder builder = new ActivityTabsPagerListener(this);
        builder.useViewPager(_vp_act);
        // The order of the items sets the page order: steps, sport, sleep, heart.
        builder.useItems(FActivitySteps.newInstance(), FActivitySport.newInstance(), FActivitySleep.newInstance(), FActivityHeart.newInstance());
        // The child fragment manager is used because the pages are nested inside this fragment.
        builder.useFragmentManager(getChildFragmentManager());

        builder.build();

        tabPager = builder;

        // fourth tab of the strip, toggled by the test button
        selectorPanel = ((ViewGroup) _tl_act.getChildAt(0)).getChildAt(3);

        // 绑定数据接收器
        SyncListenerRegistry.getInstance().register(dataListener);
        // When a device is already connected, it is passed to the listener now instead of only
        // through the registry.
        if (WatchManager.getInstance().isConnected()) {
            dataListener.onDeviceResult(WatchManager.getInstance().getCurrentDevice());
        }
    }

    @Override
    public void onDestroyView() {
        SyncListenerRegistry.getInstance().unregister(dataListener);
        super.onDestroyView();
    }

    /**
     * Created along with the fragment, before any view exists, but registered only while a view
     * exists.
     */
    private DeviceResultCallback dataListener = new ActivityHeartRateListener(this);
}
