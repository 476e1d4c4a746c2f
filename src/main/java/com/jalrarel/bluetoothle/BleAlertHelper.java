/*
 * Static front for the BleManager singleton. start initialises the manager with the profile set
 * from resources, then pushes the saved alert settings to it. The other methods forward connect,
 * scheduling, callback, range-mode and stop calls unchanged. applyPreferences can be called again
 * at any time to re-read the preferences and reconfigure the manager.
 */
package com.jalrarel.bluetoothle;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import ble.gatt.client.BleManager;
import ble.gatt.client.alert.DeviceAlert;
import ble.gatt.client.profile.ProfileCallback;

import com.yw.itouchs.R;

public class BleAlertHelper {

    /**
     * 开始监控之前，调用该方法初始化
     */
    public static void start(Context context) {
        // The integer resource is passed as-is to init as the set of GATT profiles to enable.
        int bleEnableProfiles = context.getResources().getInteger(R.integer.supported_gatt_profiles);
        BleManager.getInstance().init(context, bleEnableProfiles);
        applyPreferences(context);
        new RssiProcessor();
    }

    public static void applyPreferences(Context context) {
        boolean isAlertEnabled = PreferenceHelper.getBooleanPref(context, "alert_set_preference", false);
        boolean isRangeEnabled = PreferenceHelper.getBooleanPref(context, "range_alert_check_preference", true);
        int rangeMode = PreferenceHelper.getIntPref(context, "range_type_preference", 1);
        int rangeType = PreferenceHelper.getIntPref(context, "range_size_preference", 1);
        boolean isDisconnectEnabled = PreferenceHelper.getBooleanPref(context, "disconnect_warning_preference", true);

        // Calibration values are stored per range size by adding it to the key, so range size 1
        // reads range_calibrated_threshold_preference1.
        String rangeCalibratedKey = "range_calibrated_threshold_preference" + rangeType;
        String toleranceCalibratedKey = "range_calibrated_tolerance_preference" + rangeType;
        int rangeCalibratedThreshold = PreferenceHelper.getIntPref(context, rangeCalibratedKey, 0);
        int toleranceCalibratedThreshold = PreferenceHelper.getIntPref(context, toleranceCalibratedKey, -1);

        // A stored 0 means uncalibrated, so range size 0 falls back to 70 and any other size falls
        // back to 90.
        if (rangeCalibratedThreshold == 0) {
            rangeCalibratedThreshold = (rangeType == 0 ? 70 : 90);
        }

        // -1 marks an unset tolerance. The step above has already made the threshold nonzero, so
        // the fallback here is 5.
        if (toleranceCalibratedThreshold < 0) {
            toleranceCalibratedThreshold = (rangeCalibratedThreshold == 0 ? 3 : 5);
        }

        BleManager.getInstance().configure(isAlertEnabled, isRangeEnabled, rangeMode, rangeCalibratedThreshold,
                isDisconnectEnabled, toleranceCalibratedThreshold, 500);
    }


    public static void setRangeMode(int newMode) {
        BleManager.getInstance().setRangeMode(newMode);
    }

    /**
     * connect to a device
     *
     * @param mBLEDevice
     */
    public static void connect(BluetoothDevice mBLEDevice) {
        BleManager.getInstance().connect(mBLEDevice);
    }

    /**
     * schedule an alert after delayTime
     * 
     * @param alert
     * @param delayTime
     */
    public static void scheduleAlert(DeviceAlert alert, long delayTime) {
        BleManager.getInstance().scheduleAlert(alert, delayTime);
    }

    public static void registerCallback(ProfileCallback pc) {
        BleManager.getInstance().registerCallback(pc);
    }

    public static void stop() {
        BleManager.getInstance().stop();
    }
}
