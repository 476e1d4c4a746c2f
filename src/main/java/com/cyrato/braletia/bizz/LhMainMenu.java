/*
 * Drives the navigation drawer of an AMain activity: each menu item either shows a page fragment
 * in the content container or runs a one-off action such as pairing, syncing or opening another
 * screen. A page fragment is created the first time its item is chosen and is stored in fragments
 * under the item's view id. After that, pages are switched by hiding the current fragment and
 * showing the new one, and currentMenuId records which page is on screen. Construction binds the
 * views, sets up the drawer toggle, selects the activity page and registers a listener that keeps
 * the pair/sync item's text in step with the watch's state.
 */
package com.cyrato.braletia.bizz;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.ble.engine.WatchManager;
import app.ble.api.BleDevice;
import app.ble.api.DeviceStateListener;
import app.sync.SyncHub;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import common.util.ActivityLauncher;

import com.jalrarel.main.MainActivity;
import com.draretra.braletia.AStepTrail;
import com.yw.itouchs.R;

import hx.widget.dialog.DWaiting;

public class LhMainMenu {

    AMain                                   activity;
    /**
     * Maps a menu item's view id to the page fragment created for it; this class only appends
     * entries, never replacing or removing them.
     */
    public SparseArrayCompat<Fragment> fragments          = new SparseArrayCompat<>();
    /**
     * View id of the page on screen; it starts at 0, which matches no entry, so the first switch
     * hides nothing.
     */
    private int                              currentMenuId;
    private FragmentManager                  fragmentManager;
    /**
     * Registered with WatchManager in setUp and reused by refreshDevicePairState to redraw the
     * current state on demand.
     */
    final DeviceStateListener                deviceStateListener = new DevicePairStateListener(this);
    @BindView(R.id._i_devicePairSync) TextView _i_devicePairSync;
    @BindView(R.id._i_settings) TextView _i_settings;
    @BindView(R.id._i_personalProfile) TextView _i_personalProfile;
    @BindView(R.id._i_listMaker) TextView _i_listMaker;
    @BindView(R.id._i_taskTimer) TextView _i_taskTimer;
    @BindView(R.id._i_activity) TextView _i_activity;
    @BindView(R.id._i_findDevice) TextView _i_findDevice;
    @BindView(R.id._i_about) TextView _i_about;
    @BindView(R.id._i_weatherSync) TextView _i_weatherSync;
    @BindView(R.id._i_watchParamSync) TextView _i_watchParamSync;
    @BindView(R.id._i_test) TextView _i_test;

    /**
     * Private, so instances come from create; binding has to come before setUp, which reads the
     * bound text views.
     */
    private LhMainMenu(AMain activity) {
        this.activity = activity;
        ButterKnife.bind(this, this.activity);
        setUp();
    }

    public void setUp() {
        fragmentManager = activity.getSupportFragmentManager();
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(activity, activity._dl,
                                                                 activity._tb_,
                                                                 R.string.SW_nav_drawer_open,
                                                                 R.string.SW_nav_drawer_close);
        activity._dl.addDrawerListener(toggle);
        toggle.syncState();
        // Selecting the activity item through onClick adds and shows the first page and sets the
        // title, just as a tap would.
        this.onClick(_i_activity);
        WatchManager.getInstance().register(deviceStateListener);
    }

    public void refreshDevicePairState() {
        BleDevice device = WatchManager.getInstance().getCurrentDevice();
        // Nothing is updated when there is no current device; otherwise the device's present state
        // goes through the same listener that handles live changes.
        if (device != null)
            deviceStateListener.onStateChanged(device, device.getState());
    }

    @OnClick({ R.id._i_devicePairSync, R.id._i_settings, R.id._i_personalProfile, R.id._i_listMaker,
               R.id._i_taskTimer, R.id._i_activity, R.id._i_findDevice, R.id._i_about,
               R.id._i_mapTest }) public void onClick(View view) {
        int menuId = view.getId();
        // A transaction is begun on every click, but it is committed only for page items whose
        // page differs from the current one; action items return before that point.
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        final String menuTitle;
        switch (view.getId()) {
            case R.id._i_devicePairSync:
                activity._dl.closeDrawer(GravityCompat.START);
                // The pairing screen is started 50 ms after the drawer is asked to close, posted
                // on the clicked view, and the page state is left unchanged.
                view.postDelayed(() -> ADevicePairSync.start(activity), 50);
                return;
            case R.id._i_settings:
                menuTitle = activity.getString(R.string.SW_settings);
                // The fragment is created and added only on the first selection; later clicks
                // reuse the one stored under the same id.
                if (fragments.get(menuId) == null) {
                    FSettings fragment = FSettings.newInstance();
                    fragments.append(menuId, fragment);
                    beginTransaction.add(R.id._fra_container_content, fragment,
                                         FSettings.class.getSimpleName());
                }
                break;
            case R.id._i_personalProfile:
                menuTitle = activity.getString(R.string.SW_personal_profile);
                if (fragments.get(menuId) == null) {
                    FPersonalProfile fragment = FPersonalProfile.newInstance();
                    fragments.append(menuId, fragment);
                    beginTransaction.add(R.id._fra_container_content, fragment,
                                         FPersonalProfile.class.getSimpleName());
                }
                break;
            case R.id._i_listMaker:
                menuTitle = activity.getString(R.string.SW_list_maker);
                if (fragments.get(menuId) == null) {
                    FListMaker fragment = FListMaker.newInstance();
                    fragments.append(menuId, fragment);
                    beginTransaction.add(R.id._fra_container_content, fragment,
                                         FListMaker.class.getSimpleName());
                }
                break;
            case R.id._i_activity:
                menuTitle = activity.getString(R.string.SW_activity);
                if (fragments.get(menuId) == null) {
                    FActivity fragment = FActivity.newInstance();
                    fragments.append(menuId, fragment);
                    beginTransaction.add(R.id._fra_container_content, fragment,
                                         FActivity.class.getSimpleName());
                }
                break;
            case R.id._i_taskTimer:
                menuTitle = activity.getString(R.string.SW_task_timer);
                if (fragments.get(menuId) == null) {
                    FTaskTimer fragment = FTaskTimer.newInstance();
                    fragments.append(menuId, fragment);
                    beginTransaction.add(R.id._fra_container_content, fragment,
                                         FTaskTimer.class.getSimpleName());
                }
                break;
            case R.id._i_findDevice:
                menuTitle = activity.getString(R.string.SW_find_device);
                if (fragments.get(menuId) == null) {
                    FFindDevice fragment = FFindDevice.newInstance();
                    fragments.append(menuId, fragment);
                    beginTransaction.add(R.id._fra_container_content, fragment,
                                         FFindDevice.class.getSimpleName());
                }
                break;
            case R.id._i_about:
                menuTitle = activity.getString(R.string.SW_about);
                if (fragments.get(menuId) == null) {
                    FAbout fragment = FAbout.newInstance();
                    fragments.append(menuId, fragment);
                    beginTransaction.add(R.id._fra_container_content, fragment,
                                         FAbout.class.getSimpleName());
                }
                break;
            case R.id._i_watchParamSync:
                activity._dl.closeDrawer(GravityCompat.START);
                // The waiting dialog stays up until syncAll reports a status, then a success or
                // failure toast is shown and the dialog is dismissed whatever the outcome.
                final DialogFragment waitingDialog = DWaiting.show(activity);
                SyncHub.getApi().syncAll(status -> {
                    // status 3 means the sync succeeded
                    Toast.makeText(activity, status == 3
                                             ? R.string.SW_sync_data_success
                                             : R.string.SW_sync_data_failed, Toast.LENGTH_SHORT)
                         .show();
                    waitingDialog.dismiss();
                });
                return;
            case R.id._i_test: {
                // The test and map test items start other activities without closing the drawer or
                // changing the current page.
                ActivityLauncher.start(activity, MainActivity.class);
                return;
            }
            case R.id._i_mapTest: {
                ActivityLauncher.start(activity, AStepTrail.class);
                return;
            }
            case R.id._i_weatherSync:
                activity._dl.closeDrawer(GravityCompat.START);
                SyncHub.getApi().requestWithActivity(activity, null);
                return;
            default:
                // An unknown id gets an empty title and still goes through the switch below, where
                // it has no fragment to show.
                menuTitle = "";
        }
        // Clicking the item already on screen skips the transaction. Otherwise the current page is
        // hidden and the chosen one is shown, so each fragment keeps its state. For example,
        // moving from task timer to settings hides FTaskTimer, whose onHiddenChanged then saves
        // the running task, and shows FSettings.
        if (menuId != currentMenuId) {
            Fragment currentFragment = fragments.get(currentMenuId);
            try {
                if (currentFragment != null) beginTransaction.hide(currentFragment);
                Fragment showFragment = fragments.get(menuId);
                if (showFragment != null) beginTransaction.show(showFragment);
                beginTransaction.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Recorded after the switch, so the next click and getTitle treat this page as current.
        currentMenuId = menuId;
        // Every branch that reaches this line has set menuTitle, and the title bar shows it in
        // upper case.
        activity._tv_title.setText(menuTitle.toUpperCase());
        activity._dl.closeDrawer(GravityCompat.START);
    }

    /**
     * The activity's _dl, _tb_ and _tv_title must already be set, since the constructor and its
     * first onClick use them at once.
     */
    public static LhMainMenu create(AMain activity) {
        return new LhMainMenu(activity);
    }

    /**
     * Returns the current page's title in its stored case (the title bar shows it in upper case),
     * or null when currentMenuId is not a page item.
     */
    public String getTitle() {
        switch (currentMenuId) {
            case R.id._i_settings:
                return activity.getString(R.string.SW_settings);
            case R.id._i_personalProfile:
                return activity.getString(R.string.SW_personal_profile);
            case R.id._i_listMaker:
                return activity.getString(R.string.SW_list_maker);
            case R.id._i_activity:
                return activity.getString(R.string.SW_activity);
            case R.id._i_taskTimer:
                return activity.getString(R.string.SW_task_timer);
            case R.id._i_findDevice:
                return activity.getString(R.string.SW_find_device);
            case R.id._i_about:
                return activity.getString(R.string.SW_about);
        }
        return null;
    }
}
