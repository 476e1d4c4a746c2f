package com.cyrato.braletia.bizz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import app.ble.api.BleSessionHandler;
import app.ble.engine.WatchManager;
import app.sync.SyncHub;
import app.widget.TopBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrato.braletia.adapterview.DeviceAdapter;
import com.cyrato.braletia.core.ABraleTia;
import com.yw.itouchs.R;

/**
 * Pairing screen: a scan lists the watches, a tap on a row connects it (or, when connected, asks
 * and disconnects). The scan starts when the screen opens and again on the refresh icon.
 */
public class ADevicePairSync extends ABraleTia {
    @BindView(R.id._topb_) TopBar _topb_;
    @BindView(R.id._rv_devices) RecyclerView _rv_devices;
    @BindView(R.id._iv_refreshDeviceList) ImageView _iv_refreshDeviceList;

    DeviceAdapter deviceAdapter;
    private final BleSessionHandler scanCallback = new PairSyncScanCallback(this);

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ADevicePairSync.class));
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_device_pair_sync);
        deviceAdapter = new DeviceAdapter(this, _rv_devices);
        WatchManager.getInstance().register(scanCallback);
        _iv_refreshDeviceList();
    }

    @Override protected void onDestroy() {
        WatchManager.getInstance().unregister(scanCallback);
        super.onDestroy();
    }

    @OnClick(R.id._iv_refreshDeviceList)
    public void _iv_refreshDeviceList() {
        WatchManager.getInstance().startScan();
    }

    @OnClick(R.id._iv_syncWeather)
    public void _iv_syncWeather() {
        SyncHub.getApi().requestWithActivity(this, null);
    }
}
