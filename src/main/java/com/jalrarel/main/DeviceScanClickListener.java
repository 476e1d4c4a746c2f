/*
 * Guards the pairing scan screen ADevicePairSync with MainActivity's double-click filter and
 * checks on Bluetooth and link state, showing a short toast for each refusal.
 */
package com.jalrarel.main;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.preference.Preference;
import android.util.Log;
import android.widget.Toast;

import com.cyrato.braletia.bizz.ADevicePairSync;
import com.mediatek.wearable.WearableManager;
import com.yw.itouchs.R;

/**
 * Returns false, rejecting the click, when Bluetooth is off or while the link is connecting,
 * available or in state 6.
 */
class DeviceScanClickListener implements Preference.OnPreferenceClickListener {

    final MainActivity activity;

    DeviceScanClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // A fast double click returns true, so it counts as handled with no toast, unlike the two
        // refusals below, which return false.
        if (this.activity.isFastDoubleClick()) {
            Log.d("AppManager/MainActivity", "isFastDoubleClick TYPE_SCAN return");
            return true;
        }
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            // The check uses the default adapter's enabled state; the toast asks the user to
            // switch Bluetooth on.
            Toast.makeText(this.activity.mContext, R.string.pls_switch_bt_on, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (WearableManager.getInstance().isConnecting() || WearableManager.getInstance().isAvailable() || WearableManager.getInstance().getConnectState() == 6) {
            // All three link conditions share the cannot_scan toast, so the user cannot tell which
            // one blocked the scan.
            Toast.makeText(this.activity.mContext, R.string.cannot_scan, Toast.LENGTH_SHORT).show();
            return false;
        }
        // Every check passed, so the pairing screen opens from MainActivity and the click is
        // consumed.
        this.activity.startActivity(new Intent(this.activity, ADevicePairSync.class));
        return true;
    }
}
