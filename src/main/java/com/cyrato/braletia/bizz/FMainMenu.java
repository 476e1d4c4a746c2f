/*
 * Hosts the side navigation drawer and switches the main content between pages, keeping one cached
 * fragment per menu item id in mFras. Selecting a page item creates its fragment on first use and
 * adds it to the content container once. It then hides the current page and shows the chosen one
 * in the same transaction, while mCurFraId records which page is shown. Action items such as watch
 * sync, weather sync, pairing and notification settings start work or another screen and leave the
 * current page alone. A connection listener keeps the device item's title in step with the watch,
 * and pull-to-refresh is enabled only on the activity page.
 */
package com.cyrato.braletia.bizz;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.app.ActionBarDrawerToggle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.jalrarel.app.notification.NotificationAppListActivity;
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
 * 侧边 主菜单 容器
 */

public class FMainMenu extends FBase implements NavigationView.OnNavigationItemSelectedListener {

    private AMain mAct;
    private ConnectStateListener connectStateListener;
    private FragmentManager mFraManager;
    private int mCurFraId;// 当前 选中的 fragment
    private MenuItem mDeviceItem;
    /**
     * Page cache keyed by menu item id; a missing entry means the page is created on its next
     * selection.
     */
    public SparseArrayCompat<Fragment> mFras = new SparseArrayCompat<>();

    @BindView(R.id._pb_)
    NavigationView _nv;

    public static FMainMenu newInstance() {
        return new FMainMenu();
    }

    /**
     * Presetting mCurFraId to the settings id makes onViewCreated open the settings page instead
     * of the activity page.
     */
    public static FMainMenu init2SettingFra(){
        FMainMenu fra = new FMainMenu();
        fra.mCurFraId = R.id._i_settings;
        return fra;
    }

    @Override
    public int sGetLayoutRes() {
        return R.layout.f_personal_profile;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAct = (AMain) getActivity();
        // Without a host activity nothing is wired up, so the drawer, listeners and start page
        // stay unset.
        if (mAct == null)
            return;

        mFraManager = mAct.getSupportFragmentManager();

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(getActivity(), mAct._dl, mAct._tb_, R.string.SW_nav_drawer_open, R.string.SW_nav_drawer_close);
        mAct._dl.addDrawerListener(toggle);
        // Syncs the toolbar drawer icon with whether the drawer is currently open.
        toggle.syncState();
        _nv.setNavigationItemSelectedListener(this);
        mDeviceItem = _nv.getMenu().findItem(R.id._i_devicePairSync);

        // Settings is chosen only when it was preset and is not yet cached. Resetting mCurFraId to
        // 0 makes it differ from the settings id, so the switch below shows the new page.
        boolean toSettings = mCurFraId == R.id._i_settings && mFras.get(mCurFraId) == null;
        if (toSettings)
            mCurFraId = 0;
        MenuItem item = _nv.getMenu().findItem(toSettings ? R.id._i_settings : R.id._i_activity);
        item.setChecked(true);
        // Selecting the start item here both highlights it and adds the first page.
        onNavigationItemSelected(item);

        // The listener is kept in a field so onDestroyView can unregister it. Titles strip spaces
        // from the name, so "My Watch" becomes "MyWatch"; an empty name falls back to the plain
        // pairing label.
        WatchManager.obtain(mAct).register(connectStateListener = new ConnectStateListener() {
            @Override
            public void onConnected(Device device) {
                String name = DataPool.connectedDeviceName();
                if (TextUtils.isEmpty(name)){
                    mDeviceItem.setTitle(R.string.SW_device_pair_sync);
                }else {
                    mDeviceItem.setTitle(sGetText(R.string.SW_device_connected, name.replace(" ", "")));
                }
            }

            @Override
            public void onDisconnect(Device device) {
                String name = DataPool.connectedDeviceName();
                if (TextUtils.isEmpty(name)){
                    mDeviceItem.setTitle(R.string.SW_device_pair_sync);
                }else {
                    mDeviceItem.setTitle(sGetText(R.string.SW_device_disconnect, name.replace(" ", "")));
                }
            }
        });

        mAct._srl_.setOnRefreshListener(() -> {
            // Pull-to-refresh only reloads the activity page, and only when it is the current,
            // cached page.
            if (mCurFraId == R.id._i_activity && mFras.get(mCurFraId) != null)
                ((FActivity)mFras.get(mCurFraId)).refresh();
        });

        loadDeviceName();
    }

    @Override
    public void onDestroyView() {
        WatchManager.obtain().unregister(connectStateListener);
        super.onDestroyView();
    }

    /**
     * Empties both the manager's fragment list and the page cache, so each page is created anew on
     * its next selection.
     */
    public void destroy() {
        Log4Android.i(this, "destroy");
        if (mFraManager != null)
            mFraManager.getFragments().clear();

        if (mFras != null)
            mFras.clear();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The device label is reloaded whenever this menu becomes visible again.
        if (!hidden)
            loadDeviceName();
    }

    /**
     * 加载 设备名称
     */
    private void loadDeviceName() {
        WatchManager manager = WatchManager.obtain(mAct);
        // With no target device, the label keeps whatever title it already has.
        if (manager.hasTargetDevice()) {
            String name = manager.device().name;
            mDeviceItem.setTitle(sGetText(manager.connected() ?
                    R.string.SW_device_connected : R.string.SW_device_disconnect, name.replace(" ", "")));
        }
    }

    /**
     * 当前 标题
     *
     * @return 标题
     */
    public String getCurTitle() {
        String title = null;
        // Ids outside the listed pages, such as 0 or -1 when no page is current, leave the title
        // null.
        switch (mCurFraId){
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

    /**
     * 开关 下拉刷新
     */
    public void swipeRefreshSwitch(){
        // Pull-to-refresh is enabled only while the activity page is shown.
        if (mCurFraId != R.id._i_activity)
            mAct._srl_.setEnabled(false);
        else
            mAct._srl_.setEnabled(true);
    }

    public void syncDataIdle(){
        // Only pages that have already been created reload their data; the title is then reset
        // from the current page id.
        if (mFras.get(R.id._i_personalProfile) != null)
            ((FPersonalProfile)mFras.get(R.id._i_personalProfile)).loadData();
        if (mFras.get(R.id._i_settings) != null)
            ((FSettings)mFras.get(R.id._i_settings)).loadData();
        mAct._tv_title.setText(getCurTitle());
    }

    /**
     * 刷新 活动 页面
     *
     * @return 成功标志
     */
    public boolean refreshActivity() {
        // While the host activity is not marked resumed, nothing changes and false is returned, so
        // no fragment transaction is committed then.
        if (!mAct.mHasResume)
            return false;

        Fragment fra = mFras.get(R.id._i_activity);
        if (fra != null) {
            try {
                // The stale page leaves the cache before its removal is committed, so the
                // selection below builds a fresh activity page even if the commit fails.
                mFras.remove(R.id._i_activity);

                // 避免异常处理
                mFraManager.beginTransaction().hide(fra).remove(fra).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // When the activity page was current, -1 makes the activity id differ from the current id,
        // so the new page gets shown and nothing is hidden; otherwise the current page is hidden.
        if (mCurFraId == R.id._i_activity)
            mCurFraId = -1;
        Log4Android.v(this, "switch 2 Activity page!");

        MenuItem item = _nv.getMenu().findItem(R.id._i_activity);
        item.setChecked(true);
        onNavigationItemSelected(item);

        return true;
    }

    /**
     * 重新加载 活动 页面
     */
    public void reloadActivity(){
        // Unlike refreshActivity, this drops the old page from the cache but does not remove it
        // from the manager. It is only hidden, and only when it was the current page, before a
        // fresh one is added.
        Fragment old = mFras.get(R.id._i_activity);
        mFras.remove(R.id._i_activity);
        if (mCurFraId == R.id._i_activity) {
            // -1 matches no page, so the new page is shown without hiding anything.
            mCurFraId = -1;
            try {
                if (old != null)
                    mFraManager.beginTransaction().hide(old).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log4Android.v(this, "load Activity page!");
        MenuItem item = _nv.getMenu().findItem(R.id._i_activity);
        item.setChecked(true);
        onNavigationItemSelected(item);
    }

    /**
     * 主菜单项  被点击了
     *
     * @param item 主菜单项
     * @return 是否=== false
     * 将会导致drawer菜单项没有 高亮效果
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning false when detached leaves the item unhighlighted and creates no page.
        if (getActivity() == null)
            return false;

        int id = item.getItemId();
        String title = "";

        // One transaction carries the first-use add and the hide and show below, so a new page
        // appears in a single commit.
        FragmentTransaction transaction = mFraManager.beginTransaction();
        switch (id) {
            case R.id._i_activity:
                title = sGetText(R.string.SW_activity);
                // Each page is created on first selection and tagged with its class's simple name;
                // later selections reuse the cached instance.
                if (mFras.get(id) == null) {
                    FActivity fra = FActivity.newInstance();
                    mFras.append(id, fra);
                    transaction.add(R.id._fra_container_content, fra, FActivity.class.getSimpleName());
                }
                break;
            case R.id._i_personalProfile:
                title = sGetText(R.string.SW_personal_profile);
                if (mFras.get(id) == null) {
                    FPersonalProfile fra = FPersonalProfile.newInstance();
                    mFras.append(id, fra);
                    transaction.add(R.id._fra_container_content, fra, FPersonalProfile.class.getSimpleName());
                }
                break;
            case R.id._i_listMaker:
                title = sGetText(R.string.SW_list_maker);
                if (mFras.get(id) == null) {
                    FListMaker fra = FListMaker.newInstance();
                    mFras.append(id, fra);
                    transaction.add(R.id._fra_container_content, fra, FListMaker.class.getSimpleName());
                }
                break;
            case R.id._i_findDevice:
                title = sGetText(R.string.SW_find_device);
                if (mFras.get(id) == null) {
                    FFindDevice fra = FFindDevice.newInstance();
                    mFras.append(id, fra);
                    transaction.add(R.id._fra_container_content, fra, FFindDevice.class.getSimpleName());
                }
                break;
            case R.id._i_taskTimer:
                title = sGetText(R.string.SW_task_timer);
                if (mFras.get(id) == null) {
                    FTaskTimer fra = FTaskTimer.newInstance();
                    mFras.append(id, fra);
                    transaction.add(R.id._fra_container_content, fra, FTaskTimer.class.getSimpleName());
                }
                break;
            case R.id._i_settings:
                title = sGetText(R.string.SW_settings);
                if (mFras.get(id) == null) {
                    FSettings fra = FSettings.newInstance();
                    mFras.append(id, fra);
                    transaction.add(R.id._fra_container_content, fra, FSettings.class.getSimpleName());
                }
                break;
            case R.id._i_about:
                title = sGetText(R.string.SW_about);
                if (mFras.get(id) == null) {
                    FAbout fra = FAbout.newInstance();
                    mFras.append(id, fra);
                    transaction.add(R.id._fra_container_content, fra, FAbout.class.getSimpleName());
                }
                break;
            // Action items close the drawer and return false, so they are not highlighted and
            // neither the current page nor the title changes.
            case R.id._i_watchParamSync:
                mAct._dl.closeDrawer(Gravity.START);
                DWaiting dialog = DWaiting.show(mAct);
                // The waiting dialog stays up until the sync callback reports success or failure
                // in a toast.
                BleDataLoaderWrapper.loader().syncWatchMonitorData(success -> {
                    Toast.makeText(mAct, success?R.string.SW_sync_data_success:R.string.SW_sync_data_failed, Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                });
                return false;
            case R.id._i_weatherSync:
                mAct._dl.closeDrawer(Gravity.START);
                BleDataLoaderWrapper.loader().syncWeather(mAct);
                return false;
            case R.id._i_devicePairSync:
                mAct._dl.closeDrawer(Gravity.START);
                ADevicePairSync.start(mAct);
                return false;
            case R.id._i_notiSetting:
                mAct._dl.closeDrawer(Gravity.START);
                AppHelper.start(mAct, NotificationAppListActivity.class);
                return false;
            case R.id._i_test:
                // This item opens its screen without closing the drawer.
                AppHelper.start(mAct, MainActivity.class);
                return false;
        }

        // 换 fragment
        if (id != mCurFraId) {
            // Re-selecting the current page commits nothing; only the title, drawer and refresh
            // switch below are updated. Switching from activity to settings, for example, hides
            // the activity page and shows the settings page in one commit.
            Fragment curFra = mFras.get(mCurFraId);
            try {
                // 避免异常处理
                if (curFra != null)
                    transaction.hide(curFra);

                transaction.show(mFras.get(id)).commit();
            } catch (Exception e) {
                e.printStackTrace();
                // A page made by this call is dropped from the cache, and mCurFraId is kept.
                if (!mFras.get(id).isAdded())
                    mFras.remove(id);
                return false;
            }
        }
        // Reached only after a successful switch or a re-selection, so mCurFraId names the page
        // just shown.
        mCurFraId = id;
        // The toolbar title is shown upper-cased.
        mAct._tv_title.setText(title.toUpperCase());
        mAct._dl.closeDrawer(Gravity.START);
        swipeRefreshSwitch();

        // Returning true lets the NavigationView highlight the selected item.
        return true;
    }
}
