package com.jalrarel.main;

import android.bluetooth.BluetoothDevice;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceGroup;
import android.util.Log;
import android.widget.Toast;

import com.mediatek.wearable.WearableListener;
import com.mediatek.wearable.WearableManager;
import com.yw.itouchs.R;

/**
 * Each device change and connection change queues a Runnable through runOnUiThread, so the UI work
 * runs on the main thread. The connect callback also uses the new state i2 to start a FOTA type
 * check, or to clear the five FOTA support flags on MainActivity. refreshPreferences rebuilds the
 * "setting_base" and "connetion_status" groups from the remote device and its version.
 * MainActivity's mPreferencesCleared flag tells it whether the full preference set must be put
 * back after the device was gone. Mode switch results only produce toasts.
 */
class DeviceConnectionListener implements WearableListener {

    final MainActivity activity;

    DeviceConnectionListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onDeviceChange(BluetoothDevice bluetoothDevice) {
        // The new device itself is not used here; the refresh runs entirely on the UI thread.
        this.activity.runOnUiThread(new ScanStateRefresher(this));
    }

    @Override
    public void onConnectChange(int i, int i2) {
        this.activity.runOnUiThread(new ScanStateUpdater(this));
        // The current dialog is dismissed only when i is 3, i2 is 5 and a dialog is showing; the
        // dismissal is posted to the UI thread inside the try.
        if (i == 3 && i2 == 5 && this.activity.mCurDialog != null && this.activity.mCurDialog.isShowing()) {
            try {
                Log.d("AppManager/MainActivity", "mCurDialog.dismiss begin");
                this.activity.runOnUiThread(new DialogDismisser(this));
            } catch (Exception e) {
                Log.d("AppManager/MainActivity", "mCurDialog.dismiss Exception");
            }
        }
        // The log labels i2 == 3 as connected; at that point MainActivity checks which FOTA types
        // the device supports.
        if (i2 == 3) {
            Log.d("AppManager/MainActivity", "[onConnectChange] state connected, do check fota type");
            this.activity.checkFotaType();
        }
        // Clearing all five flags here mirrors state 5 in FotaCallback.onStateChanged, so stale
        // FOTA support is not kept once the state leaves.
        if (i2 == 5) {
            this.activity.mIsSupportRenbeVexFota = false;
            this.activity.mIsSupportSeparateBinFota = false;
            this.activity.mIsSupportUsbCableFota = false;
            this.activity.mIsSupportRockFota = false;
            this.activity.mIsSupportFBinFota = false;
            this.activity.runOnUiThread(new DisconnectUiUpdater(this));
        }
    }

    /**
     * Rebuilds the setting and status groups from the current device and from the version reported
     * by WearableManager.getInstance().getRemoteDeviceVersion().
     */
    final void refreshPreferences() {
        // Both groups are cast without a null check, so the preference XML must define these keys.
        PreferenceGroup settingGroup = (PreferenceGroup) this.activity.findPreference("setting_base");
        PreferenceGroup statusGroup = (PreferenceGroup) this.activity.findPreference("connetion_status");
        BluetoothDevice device = WearableManager.getInstance().getRemoteDevice();
        // Working mode 1 gets the switch_mode_dogp title and any other value gets switch_mode_spp,
        // the same mapping the onModeSwitch toasts use for 1 and 0.
        if (WearableManager.getInstance().getWorkingMode() == 1) {
            this.activity.mSwitchModePreference.setTitle(R.string.switch_mode_dogp);
        } else {
            this.activity.mSwitchModePreference.setTitle(R.string.switch_mode_spp);
        }
        // The version gates are inclusive: a remote version of 330 removes the 340 preference and
        // adds the 320 one.
        if (WearableManager.getInstance().getRemoteDeviceVersion() >= 340) {
            settingGroup.addPreference(this.activity.mVersion340Preference);
        } else {
            settingGroup.removePreference(this.activity.mVersion340Preference);
        }
        if (WearableManager.getInstance().getRemoteDeviceVersion() >= 320) {
            settingGroup.addPreference(this.activity.mVersion320Preference);
        } else {
            settingGroup.removePreference(this.activity.mVersion320Preference);
        }
        // With no remote device, removeAll also drops the 340 and 320 preferences just added,
        // leaving only the mode switch; mPreferencesCleared records this so the next call that has
        // a device rebuilds the group.
        if (device == null) {
            this.activity.mPreferencesCleared = true;
            settingGroup.removeAll();
            settingGroup.setTitle("");
            statusGroup.setTitle("");
            statusGroup.removePreference(this.activity.mConnectionPreference);
            settingGroup.addPreference(this.activity.mSwitchModePreference);
            return;
        }
        // This is the first call with a device after a clear, so titles are restored and each
        // preference is added back before the flag can skip this block.
        if (this.activity.mPreferencesCleared) {
            this.activity.mPreferencesCleared = false;
            settingGroup.setTitle(R.string.smart_accessory_application);
            statusGroup.setTitle(R.string.device);
            settingGroup.addPreference(this.activity.mAppListPreference);
            // The connection status and LE feature preferences are shown only on API level 18 or
            // higher and are removed otherwise.
            if (Build.VERSION.SDK_INT >= 18) {
                statusGroup.addPreference(this.activity.mConnectionPreference);
                settingGroup.addPreference(this.activity.mLeFeaturePreference);
            } else {
                statusGroup.removePreference(this.activity.mConnectionPreference);
                settingGroup.removePreference(this.activity.mLeFeaturePreference);
            }
            settingGroup.addPreference(this.activity.mNotificationAppsPreference);
            settingGroup.addPreference(this.activity.mDeviceInfoPreference);
            settingGroup.addPreference(this.activity.mChangeNamePreference);
            this.activity.updateSettingPreferences();
            settingGroup.addPreference(this.activity.mAboutPreference);
            if (WearableManager.getInstance().getRemoteDeviceVersion() >= 310) {
                settingGroup.addPreference(this.activity.mVersion310Preference);
            } else {
                settingGroup.removePreference(this.activity.mVersion310Preference);
            }
            settingGroup.addPreference(this.activity.mSwitchModePreference);
            return;
        }
        // On later calls with a device, only the version 310 preference is toggled; the 340 and
        // 320 entries were already handled above.
        if (WearableManager.getInstance().getRemoteDeviceVersion() < 310) {
            settingGroup.removePreference(this.activity.mVersion310Preference);
        } else if (WearableManager.getInstance().getRemoteDeviceVersion() >= 310) {
            settingGroup.addPreference(this.activity.mVersion310Preference);
        }
    }

    @Override
    public void onModeSwitch(int i) {
        Log.d("AppManager/MainActivity", "[wearable][MainActivity] onModeSwitch " + i);
        // The value -1 reports a failed switch: with API 18+ and BLE hardware the toast says the
        // mode cannot be switched, otherwise it says BLE is unsupported.
        if (i == -1) {
            if (Build.VERSION.SDK_INT >= 18 && this.activity.mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                Toast.makeText(this.activity.mContext, R.string.cannot_switch_mode, Toast.LENGTH_LONG).show();
                return;
            } else {
                Toast.makeText(this.activity.mContext, R.string.ble_not_supported, Toast.LENGTH_LONG).show();
                return;
            }
        }
        // The value 1 shows the dogp text and 0 the spp text; any other value shows nothing.
        if (i == 1) {
            Toast.makeText(this.activity.mContext, R.string.switch_mode_dogp, Toast.LENGTH_LONG).show();
        } else if (i == 0) {
            Toast.makeText(this.activity.mContext, R.string.switch_mode_spp, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Scan results are ignored here.
     */
    @Override
    public void onDeviceScan(BluetoothDevice bluetoothDevice) {
    }
}
