package com.jalrarel.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.Log;
import android.widget.EditText;

import com.jalrarel.bluetoothle.FitnessActivity;
import com.mediatek.wearable.DeviceInfo;
import com.mediatek.wearable.WearableManager;
import com.yw.itouchs.R;

import fota.operator.FotaOperator;

/**
 * Settings and test screen around the MTK link. The app names it only from the drawer's test
 * item, which no click reaches. The "connetion_status" group holds the scan entry and the watch
 * (name and link state; a tap connects or disconnects); "setting_base" holds the watch's
 * applications and features, which DeviceConnectionListener rebuilds as the link changes.
 */
public class MainActivity extends PreferenceActivity {
    private static final String TAG = "AppManager/MainActivity";

    Context mContext;
    Dialog mNotConnectedDialog;
    Dialog mCurDialog;

    boolean mIsSupportRenbeVexFota;
    boolean mIsSupportSeparateBinFota;
    boolean mIsSupportUsbCableFota;
    boolean mIsSupportFBinFota;
    boolean mIsSupportRockFota;
    boolean mPreferencesCleared;

    Preference mSwitchModePreference;
    Preference mVersion340Preference;
    Preference mVersion320Preference;
    Preference mVersion310Preference;
    Preference mConnectionPreference;
    Preference mAppListPreference;
    Preference mLeFeaturePreference;
    Preference mNotificationAppsPreference;
    Preference mDeviceInfoPreference;
    Preference mChangeNamePreference;
    Preference mAboutPreference;
    CustomPreference mDeviceNamePreference;

    private final DeviceConnectionListener mConnectionListener = new DeviceConnectionListener(this);
    private long mLastClickTime;

    /**
     * The OK button of the rename dialog: the new name goes through the name preference's change
     * listener, then onto the screen.
     */
    class NameChangeHolder implements DialogInterface.OnClickListener {
        final MainActivity activity = MainActivity.this;
        final EditText input;

        NameChangeHolder(EditText input) {
            this.input = input;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            String name = input.getText().toString().trim();
            if (name.length() > 0 && activity.mDeviceNamePreference.callChangeListener(name)) {
                activity.runOnUiThread(new DeviceNameChangedRunnable(this, name));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        addPreferencesFromResource(R.xml.main_preferences);
        mConnectionPreference = findPreference("connection");
        mDeviceNamePreference = (CustomPreference) mConnectionPreference;
        mAppListPreference = findPreference("app_list");
        mLeFeaturePreference = findPreference("le_feature");
        mNotificationAppsPreference = findPreference("notification_apps");
        mDeviceInfoPreference = findPreference("device_info");
        mChangeNamePreference = findPreference("device_name");
        mAboutPreference = findPreference("about");
        mVersion310Preference = findPreference("version_310");
        mVersion320Preference = findPreference("version_320");
        mVersion340Preference = findPreference("version_340");
        mSwitchModePreference = findPreference("switch_mode");

        findPreference("device_scan").setOnPreferenceClickListener(new DeviceScanClickListener(this));
        mConnectionPreference.setOnPreferenceClickListener(new DeviceScanPreferenceListener(this));
        mDeviceNamePreference.setOnPreferenceChangeListener(new DeviceNamePreferenceChangeListener(this));
        mAppListPreference.setOnPreferenceClickListener(new AppListPreferenceListener(this));
        mLeFeaturePreference.setIntent(new Intent(this, FitnessActivity.class));
        mNotificationAppsPreference.setOnPreferenceClickListener(new NotificationAppsPreferenceListener(this));
        mDeviceInfoPreference.setOnPreferenceClickListener(new DeviceInfoPreferenceListener(this));
        mChangeNamePreference.setOnPreferenceClickListener(new ChangeNamePreferenceListener(this));
        mAboutPreference.setOnPreferenceClickListener(new AboutPreferenceListener(this));

        mNotConnectedDialog = new AlertDialog.Builder(this).setMessage(R.string.not_connected)
                .setPositiveButton(android.R.string.ok, new DialogDismissListener(this)).create();

        mDeviceNamePreference.updateStatus(WearableManager.getInstance().getConnectState());
        WearableManager.getInstance().registerWearableListener(mConnectionListener);
        WearableManager.getInstance().registerWearableListener(mDeviceNamePreference);
        mConnectionListener.refreshPreferences();

        // A scan finds nothing while the location service is off.
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (locationManager != null && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            mCurDialog = new AlertDialog.Builder(this).setMessage(R.string.location_off)
                    .setPositiveButton(android.R.string.ok, new LocationSettingsDialogListener(this))
                    .setNegativeButton(android.R.string.cancel, new DialogDismissOnlyListener(this)).create();
            mCurDialog.show();
        }
        if (WearableManager.getInstance().isAvailable()) {
            checkFotaType();
        }
    }

    @Override
    protected void onDestroy() {
        WearableManager.getInstance().unregisterWearableListener(mConnectionListener);
        WearableManager.getInstance().unregisterWearableListener(mDeviceNamePreference);
        if (mCurDialog != null && mCurDialog.isShowing()) {
            mCurDialog.dismiss();
        }
        mNotConnectedDialog.dismiss();
        super.onDestroy();
    }

    /**
     * True for a click within 500 ms of the one before.
     */
    boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - mLastClickTime < 500;
        mLastClickTime = now;
        return fast;
    }

    void changeDeviceName() {
        EditText input = new EditText(this);
        input.setSingleLine();
        input.setText(mDeviceNamePreference.getTitle());
        mCurDialog = new AlertDialog.Builder(this).setTitle(R.string.change_name).setView(input)
                .setPositiveButton(android.R.string.ok, new NameChangeHolder(input))
                .setNegativeButton(android.R.string.cancel, new DialogDismissOnlyListener(this)).create();
        mCurDialog.show();
    }

    /**
     * Asks the watch which FOTA types it supports; FotaCallback takes the answer.
     */
    void checkFotaType() {
        Log.d(TAG, "[checkFotaType] connected to " + WearableManager.getInstance().getRemoteDevice());
        FotaOperator operator = FotaOperator.getInstance(this);
        operator.registerCallback(new FotaCallback(this));
        operator.requestFotaType();
    }

    /**
     * The rename entry shows the watch's current name.
     */
    void updateSettingPreferences() {
        mChangeNamePreference.setSummary(mDeviceNamePreference.getTitle());
    }

    void showDeviceInfo(DeviceInfo info) {
        String mode = getString(info.workingMode == 1 ? R.string.switch_mode_dogp : R.string.switch_mode_spp);
        mCurDialog = new AlertDialog.Builder(this).setTitle(info.name)
                .setMessage(info.address + "\n" + mode)
                .setPositiveButton(android.R.string.ok, new DialogDismissListener(this)).create();
        mCurDialog.show();
    }
}
