/*
 * Drives the navigation drawer menu of AMain. Each page item creates its fragment the first time
 * it is chosen and adds it to the shared content container once; after that, pages switch by
 * hiding the current fragment and showing the chosen one. Action items (pairing, weather sync,
 * watch data sync, test screen) run a task and leave the page unchanged. mFras caches pages by
 * menu item id and mCurFraId records the page on screen; refreshActivity and reloadActivity drop
 * the cached activity page and go back through onClick to rebuild it. onViewCreated must run
 * first: it sets mAct and mFraManager, opens the first page and registers a connection listener
 * that onDestroyView unregisters.
 */
package com.cyrato.braletia.bizz;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.app.ActionBarDrawerToggle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrarel.main.MainActivity;
import com.cyrato.braletia.R;
import com.cyrato.braletia.core.DataPool;
import com.braletia.bluetooth.ConnectStateListener;
import com.braletia.bluetooth.core.BleDataLoaderWrapper;
import com.braletia.bluetooth.core.WatchManager;
import com.braletia.bluetooth.model.Device;

import hx.components.FBase;
import hx.kit.AppHelper;
import hx.kit.log.Log4Android;
import hx.widget.dialog.DWaiting;

/**
 * 正在使用的显示菜单
 */
public class FMainMenu2 extends FBase
{
    /**
     * Creates a menu whose first page is the activity page, because mCurFraId starts at 0 and
     * onViewCreated then opens _i_activity.
     */
    public static FMainMenu2 newInstance()
    {
        return new FMainMenu2();
    }

    /**
     * 以设置页面为当前页面创建菜单
     */
    public static FMainMenu2 init2SettingFra()
    {
        // mCurFraId is preset only as a marker read by onViewCreated, which resets it before
        // opening the settings page.
        FMainMenu2 fr = new FMainMenu2();
        fr.mCurFraId = R.id._i_settings;
        return fr;
    }

    /**
     * Page fragments keyed by the menu item view id that opened them, for example R.id._i_about to
     * its FAbout. onClick adds an entry when it first creates the page. refreshActivity,
     * reloadActivity, destroy or a failed commit remove entries.
     */
    public SparseArrayCompat<Fragment> mFras = new SparseArrayCompat<>();
    /**
     * View id of the page on screen. 0 (the initial value) and -1 (set by refreshActivity and
     * reloadActivity) match no menu item, so the next page click commits a show and hides nothing.
     */
    private int mCurFraId;
    /**
     * Set in onViewCreated; onClick, refreshActivity and reloadActivity use it without checking
     * for null.
     */
    private FragmentManager mFraManager;
    /**
     * Hosting activity; this menu drives its drawer _dl, toolbar _tb_, title _tv_title and
     * swipe-refresh layout _srl_.
     */
    private AMain mAct;
    /**
     * Kept so onDestroyView can unregister the same instance that onViewCreated registered.
     */
    private ConnectStateListener connectStateListener;

    /**
     * Menu items bound by FMainMenu2_ViewBinding; every click on them reaches onClick, which
     * switches on the item's id.
     */
    @BindView(R.id._i_devicePairSync)   TextView _i_devicePairSync;
    @BindView(R.id._i_settings)         TextView _i_settings;
    @BindView(R.id._i_personalProfile)  TextView _i_personalProfile;
    @BindView(R.id._i_listMaker)        TextView _i_listMaker;
    @BindView(R.id._i_taskTimer)        TextView _i_taskTimer;
    @BindView(R.id._i_activity)         TextView _i_activity;
    @BindView(R.id._i_findDevice)       TextView _i_findDevice;
    @BindView(R.id._i_about)            TextView _i_about;
    @BindView(R.id._i_weatherSync)      TextView _i_weatherSync;
    @BindView(R.id._i_watchParamSync)   TextView _i_watchParamSync;
    @BindView(R.id._i_test)             TextView _i_test;


    @Override
    public int sGetLayoutRes()
    {
        return R.layout.f_scorecard;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        /* toolbar 下一下初始化 */
        mAct = (AMain) getActivity();
        // With no activity nothing can be wired, so no page is opened and no listener is
        // registered.
        if (mAct == null)
        {
            return;
        }

        mFraManager = mAct.getSupportFragmentManager();

        // Links the drawer to the toolbar's navigation button; syncState sets the indicator to
        // match whether the drawer is open or closed.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(getActivity(), mAct._dl, mAct._tb_, R.string.SW_nav_drawer_open, R.string.SW_nav_drawer_close);
        mAct._dl.addDrawerListener(toggle);
        toggle.syncState();

        // Opens the preset settings page or else the activity page first, creating and adding it
        // on this first call.
        boolean toSettings = mCurFraId == R.id._i_settings && mFras.get(mCurFraId) == null;
        // Resetting to 0 makes the settings id differ from mCurFraId, so onClick hides nothing and
        // commits the show. Left at the settings id, onClick would add the page to a transaction
        // but skip the commit.
        if (toSettings)
        {
            mCurFraId = 0;
        }
        onClick(toSettings ? _i_settings : _i_activity);

        /*监听设备连接*/
        WatchManager.obtain(mAct).register(connectStateListener = new ConnectStateListener()
        {
            @Override
            public void onConnected(Device device)
            {
                String name;
                // A null or empty stored name falls back to the plain pair/sync label. Otherwise
                // spaces are stripped, so "My Watch" appears as "MyWatch" inside the connected
                // text.
                if (TextUtils.isEmpty(name = DataPool.connectedDeviceName()))
                {
                    _i_devicePairSync.setText(R.string.SW_device_pair_sync);
                } else
                {
                    _i_devicePairSync.setText(sGetText(R.string.SW_device_connected, name.replace(" ", "")));
                }

            }

            @Override
            public void onDisconnect(Device device)
            {
                String name;
                // Same choice as onConnected, but a known name is put into the disconnected text.
                if (TextUtils.isEmpty(name = DataPool.connectedDeviceName()))
                {
                    _i_devicePairSync.setText(R.string.SW_device_pair_sync);
                } else
                {
                    _i_devicePairSync.setText(sGetText(R.string.SW_device_disconnect, name.replace(" ", "")));
                }
            }
        });

        // Only the activity page reacts to pull-to-refresh. swipeRefreshSwitch disables the
        // gesture on other pages, and this check also covers an activity page that has not been
        // created yet.
        mAct._srl_.setOnRefreshListener(() ->
        {
            if (mCurFraId == R.id._i_activity && mFras.get(mCurFraId) != null)
            {
                ((FActivity) mFras.get(mCurFraId)).refresh();
            }
        });

        // Sets the label from WatchManager's current target device and connection state.
        loadDeviceName();
    }

    @Override
    public void onDestroyView()
    {
        // Unregisters the listener from onViewCreated so it stops writing to the label of a
        // destroyed view.
        WatchManager.obtain().unregister(connectStateListener);
        super.onDestroyView();
    }

    /**
     * 释放资源
     */
    public void destroy()
    {
        // Empties the manager's fragment list and the page cache; with mFras empty, later page
        // clicks create new fragments.
        Log4Android.i(this, "destroy");
        if (mFraManager != null)
        {
            mFraManager.getFragments().clear();
        }
        if (mFras != null)
        {
            mFras.clear();
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        // Re-reads the device label each time the menu becomes visible again.
        if (!hidden)
        {
            loadDeviceName();
        }
    }

    private void loadDeviceName()
    {
        WatchManager wm = WatchManager.obtain(mAct);
        // With no target device the label keeps whatever text it already has; the name here comes
        // from WatchManager's device, not DataPool.
        if (wm.hasTargetDevice())
        {
            String name = wm.device().name;
            _i_devicePairSync.setText(sGetText(
                    wm.connected() ? R.string.SW_device_connected
                            : R.string.SW_device_disconnect,
                    name.replace(" ", "")));
        }
    }

    /**
     * Maps mCurFraId to its page title; for 0, -1 or any id without a case it returns null.
     */
    public String getCurTitle()
    {
        String title = null;
        switch (mCurFraId)
        {
            case R.id._i_about:
                title = sGetText(R.string.SW_about);
                break;
            case R.id._i_activity:
                title = sGetText(R.string.SW_activity);
                break;
            case R.id._i_findDevice:
                title = sGetText(R.string.SW_find_device);
                break;
            case R.id._i_listMaker:
                title = sGetText(R.string.SW_list_maker);
                break;
            case R.id._i_personalProfile:
                title = sGetText(R.string.SW_personal_profile);
                break;
            case R.id._i_settings:
                title = sGetText(R.string.SW_settings);
                break;
            case R.id._i_taskTimer:
                title = sGetText(R.string.SW_task_timer);
                break;
        }

        return title;
    }

    @OnClick({R.id._i_devicePairSync
            , R.id._i_settings
            , R.id._i_personalProfile
            , R.id._i_listMaker
            , R.id._i_taskTimer
            , R.id._i_activity
            , R.id._i_findDevice
            , R.id._i_about
            , R.id._i_weatherSync
            , R.id._i_watchParamSync
            , R.id._i_test
    })
    public void onClick(View v)
    {
        // When the fragment is detached from its activity, the click is ignored.
        if (getActivity() == null)
        {
            return;
        }

        String title = "";

        int id = v.getId();
        // Page cases add a newly created fragment to this transaction; action cases return without
        // committing it.
        FragmentTransaction ft = mFraManager.beginTransaction();

        switch (v.getId())
        {
            case R.id._i_devicePairSync:
                mAct._dl.closeDrawer(Gravity.START);
                // The drawer close is requested first, and the pairing screen starts 50 ms later
                // as a runnable posted on the clicked view.
                v.postDelayed(() -> ADevicePairSync.start(mAct), 50);
                return;
            case R.id._i_about:
                title = sGetText(R.string.SW_about);
                // Pages are created once and cached; later clicks reuse the cached fragment and
                // only change which one is visible.
                if (mFras.get(id) == null)
                {
                    FAbout fg = FAbout.newInstance();
                    mFras.append(id, fg);
                    // The class's simple name is used as the fragment tag in the container.
                    ft.add(R.id._fra_container_content, fg, FAbout.class.getSimpleName());
                }
                break;
            case R.id._i_activity:
                title = sGetText(R.string.SW_activity);
                if (mFras.get(id) == null)
                {
                    FActivity fg = FActivity.newInstance();
                    mFras.append(id, fg);
                    ft.add(R.id._fra_container_content, fg, FActivity.class.getSimpleName());
                }
                break;
            case R.id._i_findDevice:
                title = sGetText(R.string.SW_find_device);
                if (mFras.get(id) == null)
                {
                    FFindDevice fg = FFindDevice.newInstance();
                    mFras.append(id, fg);
                    ft.add(R.id._fra_container_content, fg, FFindDevice.class.getSimpleName());
                }
                break;
            case R.id._i_listMaker:
                title = sGetText(R.string.SW_list_maker);
                if (mFras.get(id) == null)
                {
                    FListMaker fg = FListMaker.newInstance();
                    mFras.append(id, fg);
                    ft.add(R.id._fra_container_content, fg, FListMaker.class.getSimpleName());
                }
                break;
            case R.id._i_personalProfile:
                title = sGetText(R.string.SW_personal_profile);
                if (mFras.get(id) == null)
                {
                    FPersonalProfile fg = FPersonalProfile.newInstance();
                    mFras.append(id, fg);
                    ft.add(R.id._fra_container_content, fg, FPersonalProfile.class.getSimpleName());
                }
                break;
            case R.id._i_settings:
                title = sGetText(R.string.SW_settings);
                if (mFras.get(id) == null)
                {
                    FSettings fg = FSettings.newInstance();
                    mFras.append(id, fg);
                    ft.add(R.id._fra_container_content, fg, FSettings.class.getSimpleName());
                }
                break;
            case R.id._i_taskTimer:
                title = sGetText(R.string.SW_task_timer);
                if (mFras.get(id) == null)
                {
                    FTaskTimer fg = FTaskTimer.newInstance();
                    mFras.append(id, fg);
                    ft.add(R.id._fra_container_content, fg, FTaskTimer.class.getSimpleName());
                }
                break;
            case R.id._i_weatherSync:
                mAct._dl.closeDrawer(Gravity.START);
                // Action items close the drawer and return before the page switch below, so
                // mCurFraId and the title stay as they were.
                BleDataLoaderWrapper.loader().syncWeather(mAct);
                return;
            case R.id._i_watchParamSync:
                mAct._dl.closeDrawer(Gravity.START);
                // The waiting dialog stays up until the sync callback reports success or failure;
                // the callback then shows the matching toast and dismisses the dialog.
                DWaiting dwaiting = DWaiting.show(mAct);
                BleDataLoaderWrapper.loader().syncWatchMonitorData(success ->
                {
                    Toast.makeText(mAct, success ? R.string.SW_sync_data_success : R.string.SW_sync_data_failed, Toast.LENGTH_SHORT).show();
                    dwaiting.dismiss();
                });
                return;
            case R.id._i_test:
                AppHelper.start(mAct, MainActivity.class);
                return;
        }

        // Clicking the page already shown skips the transaction, but the code below still sets the
        // title, closes the drawer and updates swipe refresh.
        if (id != mCurFraId)
        {
            Fragment curFr = mFras.get(mCurFraId);
            try
            {
                if (curFr != null)
                {
                    ft.hide(curFr);
                }
                // commit can throw IllegalStateException once state is saved. It is printed, a page
                // made by this call is dropped from the cache, and mCurFraId is kept.
                ft.show(mFras.get(id)).commit();
            } catch (Exception e)
            {
                e.printStackTrace();
                if (!mFras.get(id).isAdded())
                {
                    mFras.remove(id);
                }
                return;
            }
        }
        mCurFraId = id;
        // The title is shown upper-cased, so a title "Settings" would read "SETTINGS".
        mAct._tv_title.setText(title.toUpperCase());
        mAct._dl.closeDrawer(Gravity.START);

        //刷新功能控制
        swipeRefreshSwitch();
    }

    /**
     * Enables pull-to-refresh only while the activity page is current; onClick calls this after
     * each page switch.
     */
    public void swipeRefreshSwitch()
    {
        if (mCurFraId != R.id._i_activity)
        {
            mAct._srl_.setEnabled(false);
        } else
        {
            mAct._srl_.setEnabled(true);
        }
    }

    /**
     * Reloads data on the profile and settings pages if they have been created. It then resets the
     * title through getCurTitle, which gives null for ids without a title case.
     */
    public void syncDataIdle()
    {
        if (mFras.get(R.id._i_personalProfile) != null)
        {
            ((FPersonalProfile) mFras.get(R.id._i_personalProfile)).loadData();
        }
        if (mFras.get(R.id._i_settings) != null)
        {
            ((FSettings) mFras.get(R.id._i_settings)).loadData();
        }
        mAct._tv_title.setText(getCurTitle());
    }

    /**
     * 实时刷新运动数据
     */
    public boolean refreshActivity()
    {
        // Returns false and changes nothing while AMain's mHasResume is false; otherwise it
        // rebuilds the page and returns true.
        if (!mAct.mHasResume)
        {
            return false;
        }


        Fragment fr = mFras.get(R.id._i_activity);
        if (fr != null)
        {
            try
            {
                // The cache entry is removed before the commit, so even if commit throws, onClick
                // below creates a new activity page.
                mFras.remove(R.id._i_activity);
                mFraManager.beginTransaction().hide(fr).remove(fr).commit();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        // When the activity page was current, -1 matches no item, so onClick commits the new page
        // and hides nothing; otherwise onClick hides the current page.
        if (mCurFraId == R.id._i_activity)
        {
            mCurFraId = -1;
        }
        Log4Android.v(this, "switch 2 Activity page!");
        // onClick finds no cached activity page, so it creates one, adds it and makes it current.
        onClick(_i_activity);
        return true;
    }

    /**
     * 重新加载运动页面
     */
    public void reloadActivity()
    {
        // Unlike refreshActivity, this does not remove the old fragment from the manager. When it
        // is current it is hidden and mCurFraId is set to -1 so the new page is committed.
        Fragment fr = mFras.get(R.id._i_activity);
        // The cache entry is always dropped, so onClick adds a new activity fragment while the old
        // one stays added to the manager.
        mFras.remove(R.id._i_activity);
        if (mCurFraId == R.id._i_activity)
        {
            mCurFraId = -1;
            try
            {
                if (fr != null)
                {
                    mFraManager.beginTransaction().hide(fr).commit();
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        Log4Android.v(this, "load Activity page!");
        onClick(_i_activity);
    }
}
