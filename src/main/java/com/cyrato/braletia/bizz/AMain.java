package com.cyrato.braletia.bizz;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import app.ble.api.DeviceStateListener;
import app.ble.api.callback.DeviceResultCallback;
import app.ble.engine.WatchManager;
import app.content.sms.SmsMonitor;
import app.sync.SyncHub;
import app.sync.SyncListenerRegistry;
import app.weather.WeatherManager;

import com.cyrato.braletia.bizz.timer.SAlarmService;
import com.cyrato.braletia.core.ABraleTia;
import com.cyrato.braletia.core.AppSmartWatch;
import com.cyrato.braletia.core.DataPool;
import com.yw.itouchs.R;

/**
 * Launcher: the drawer menu with its pages under a toolbar whose title follows the link state. A
 * full sync runs on each "connected" report once a device has been chosen (dataReady): a switch
 * to a new watch, or the watch stored from an earlier run.
 */
public class AMain extends ABraleTia {



    /******************************************************************************
     * 界面
     ******************************************************************************/

    //region 界面
    DrawerLayout _dl;
    Toolbar _tb_;
    TextView _tv_title;
    LhMainMenu mainMenu;

    private final DeviceStateListener connectionStateListener = new MainConnectionStateListener(this);
    private final DeviceResultCallback deviceSwitchListener = new MainDeviceSwitchListener(this);
    //endregion



    /******************************************************************************
     * 同步
     ******************************************************************************/

    //region 同步
    boolean syncInProgress;
    boolean dataReady;

    /**
     * One full sync at a time; syncInProgress clears when it ends (status 3 = success).
     */
    void syncData() {
        if (syncInProgress) {
            return;
        }
        syncInProgress = true;
        SyncHub.getApi().syncAll(status -> syncInProgress = false);
    }
    //endregion



    /******************************************************************************
     * 生命周期
     ******************************************************************************/

    //region 生命周期
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_main);
        _dl = findViewById(R.id._dl);
        _tb_ = findViewById(R.id._tb_);
        _tv_title = findViewById(R.id._tv_title);

        mainMenu = LhMainMenu.create(this);
        // A watch stored from an earlier run is reconnected at start: its data is as ready for the
        // full sync as after a switch.
        dataReady = !TextUtils.isEmpty(DataPool.connectedDeviceMac());
        WatchManager.getInstance().register(connectionStateListener);
        SyncListenerRegistry.getInstance().register(deviceSwitchListener);

        SAlarmService.start(this);
        WeatherManager.init(this);
        new SmsMonitor(this).register();

        if (!WatchManager.getInstance().isConnected()) {
            DWelcome.showWelcome(this);
        }
        ActivityCompat.requestPermissions(this, AppSmartWatch.permissions, 0);
    }

    @Override protected void onResume() {
        super.onResume();
        mainMenu.refreshDevicePairState();
    }

    @Override protected void onDestroy() {
        WatchManager.getInstance().unregister(connectionStateListener);
        WatchManager.getInstance().unregister(mainMenu.deviceStateListener);
        SyncListenerRegistry.getInstance().unregister(deviceSwitchListener);
        super.onDestroy();
    }
    //endregion
}
