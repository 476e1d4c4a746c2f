/*
 * Keeps the app's user settings in a single Realm row, with the device and media values kept in
 * Prefs instead, all behind static getters and setters. Getters read the first DataPool row
 * through getDataPool, or a blank unmanaged object when none exists. They map a zero or empty
 * field to a built-in default, so storing 0 or an empty string reads back as that default. Setters
 * pass a lambda to apply, which creates the row on first write and runs the change inside a Realm
 * transaction.
 */
package com.cyrato.braletia.core;

import android.text.TextUtils;

import app.ble.api.BleDevice;
import app.ble.api.model.Gender;
import app.ble.api.model.Language;
import app.ble.api.model.UnitSystem;

import lib.util.prefs.Prefs;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.Locale;

@SuppressWarnings({"SameParameterValue", "ConstantConditions"})
public class DataPool extends RealmObject implements DataPoolMarker {



    /******************************************************************************
     * 警报
     ******************************************************************************/

    //region 警报
    private static final int ALERT_RING = 1;
    // Each alert type is one bit of _Alert (ring 1, vibrate 2, disconnect 4); ALERT_ALL is the
    // three combined, 1|2|4 = 7.
    private static final int ALERT_VIBRATE = 2;
    private static final int ALERT_DISCONNECT = 4;
    private static final int ALERT_ALL = 7;

    private int _Alert;
    private static int getAlertFlags() {
        return getDataPool()._Alert;
    }

    // Reads the current flags, sets or clears the given bits, and writes the result back. With
    // type ALERT_ALL every bit changes at once, e.g. alert=false turns 5 into 0.
    private static void _alert(boolean alert, int type) {
        int val = getAlertFlags();
        if (alert) {
            val |= type;
        } else {
            val &= ~type;
        }
        final int v = val;
        apply(dataPool -> dataPool._Alert = v);
    }

    public static boolean alertAll() {
        // XOR with 7 is zero only when the flags equal 7 exactly. Flags 3 gives 3 ^ 7 = 4, so the
        // result is false even though ring and vibrate are on.
        return (getAlertFlags() ^ ALERT_ALL) == 0;
    }

    public static void alertAll(boolean alert) {
        _alert(alert, ALERT_ALL);
    }

    public static boolean alertRing() {
        return (getAlertFlags() & ALERT_RING) != 0;
    }

    public static void alertRing(boolean alert) {
        _alert(alert, ALERT_RING);
    }

    public static boolean alertVibrate() {
        return (getAlertFlags() & ALERT_VIBRATE) != 0;
    }

    public static void alertVibrate(boolean alert) {
        _alert(alert, ALERT_VIBRATE);
    }

    public static boolean alertDeviceDisconnect() {
        return (getAlertFlags() & ALERT_DISCONNECT) != 0;
    }

    public static void alertDeviceDisconnect(boolean alert) {
        _alert(alert, ALERT_DISCONNECT);
    }
    //endregion



    /******************************************************************************
     * 城市名称
     ******************************************************************************/

    //region 城市名称
    private String _CityName;
    public static String cityName() {
        String val = getDataPool()._CityName;
        // Null and empty both read back as an empty string.
        return TextUtils.isEmpty(val) ? "" : val;
    }

    public static void cityName(String name) {
        apply(dataPool -> dataPool._CityName = name);
    }
    //endregion



    /******************************************************************************
     * 连接设备
     ******************************************************************************/

    //region 连接设备
    public static String connectedDeviceName() {
        // Read from Prefs, not the Realm; RealmPool uses this name together with the MAC to choose
        // the Realm directory.
        return Prefs.get("conDeviceName");
    }

    public static String connectedDeviceMac() {
        return Prefs.get("conDeviceMac");
    }

    // Changing these keys changes which directory RealmPool opens the next time it initialises the
    // default Realm.
    public static void connectedDevice(BleDevice device) {
        Prefs.put("conDeviceName", device.name());
        Prefs.put("conDeviceMac", device.getAddress());
    }

    public static void clearConnect() {
        // Clears by writing empty strings rather than removing the keys. With both empty,
        // RealmPool's default Realm falls back to the files directory itself.
        Prefs.put("conDeviceName", "");
        Prefs.put("conDeviceMac", "");
    }

    private boolean _IfSupportHeartRate;

    public static boolean ifSupportHeartRate2(BleDevice device) {
        // Matching is case-insensitive through a ROOT-locale lowercase. "Air 3" becomes "air 3"
        // and returns true, while plain "Air" returns false; a null name counts as empty and
        // returns false.
        String deviceName = device.name() ==  null ? "" : device.name().toLowerCase(Locale.ROOT);
        return (deviceName.contains("pulse") || (deviceName.contains("air") && (deviceName.contains("2") || deviceName.contains("3"))));
    }

    public static boolean ifSupportHeartRate2() {
        // Same test, applied to the name stored by connectedDevice.
        String deviceName = connectedDeviceName() ==  null ? "" : connectedDeviceName().toLowerCase(Locale.ROOT);
        return (deviceName.contains("pulse") || (deviceName.contains("air") && (deviceName.contains("2") || deviceName.contains("3"))));
    }
    //endregion



    /******************************************************************************
     * 个人资料
     ******************************************************************************/

    //region 个人资料
    private int _Height;
    public static int height() {
        final int defaultHeight = 180;
        int val = getDataPool()._Height;
        return val == 0 ? defaultHeight : val;
    }

    public static void height(int val) {
        apply(dataPool -> dataPool._Height = val);
    }

    private int _Weight;
    public static int weight() {
        final int defaultWeight = 32;
        int val = getDataPool()._Weight;
        return val == 0 ? defaultWeight : val;
    }

    public static void weight(int val) {
        apply(dataPool -> dataPool._Weight = val);
    }

    private String _Gender;
    public static String gender() {
        String defaultGender = Gender.Male.code;
        String val = getDataPool()._Gender;
        return TextUtils.isEmpty(val) ? defaultGender : val;
    }

    public static void gender(String val) {
        apply(dataPool -> dataPool._Gender = val);
    }
    //endregion



    /******************************************************************************
     * 手机设置
     ******************************************************************************/

    //region 手机设置
    private String _Language;
    public static String language() {
        String defaultLanguage = Language.EN.code;
        String val = getDataPool()._Language;
        return TextUtils.isEmpty(val) ? defaultLanguage : val;
    }

    public static void language(String val) {
        apply(dataPool -> dataPool._Language = val);
    }

    private String _Unit;
    public static String unit() {
        String defaultUnit = UnitSystem.Imperial.code;
        // With no connected device name, the stored unit is ignored and imperial is returned.
        if (TextUtils.isEmpty(connectedDeviceName())) {
            return defaultUnit;
        }
        String val = getDataPool()._Unit;
        return TextUtils.isEmpty(val) ? defaultUnit : val;
    }

    public static void unit(String val) {
        apply(dataPool -> dataPool._Unit = val);
    }

    private String _TimeFormat;
    public static String timeFormat() {
        String val = getDataPool()._TimeFormat;
        // Unlike the other text fields this one has no built-in default, so an unset value reads
        // as an empty string. AppSmartWatch compares this value against the phone's current
        // format.
        return TextUtils.isEmpty(val) ? "" : val;
    }

    public static void timeFormat(String val) {
        apply(dataPool -> dataPool._TimeFormat = val);
    }
    //endregion



    /******************************************************************************
     * 每日目标
     ******************************************************************************/

    //region 每日目标
    private int _DailyStep;
    public static int dailyStep() {
        final int defaultDailyStep = 10000;
        int val = getDataPool()._DailyStep;
        return val == 0 ? defaultDailyStep : val;
    }

    public static void dailyStep(int val) {
        apply(dataPool -> dataPool._DailyStep = val);
    }

    private int _DailyCaloriesBurned;
    public static int dailyCaloriesBurned() {
        final int defaultDailyCaloriesBurned = 300;
        int val = getDataPool()._DailyCaloriesBurned;
        return val == 0 ? defaultDailyCaloriesBurned : val;
    }

    public static void dailyCaloriesBurned(int val) {
        apply(dataPool -> dataPool._DailyCaloriesBurned = val);
    }

    private int _DailyCaloriesConsumed;
    public static int dailyCaloriesConsumed() {
        final int defaultDailyCaloriesConsumed = 1800;
        int val = getDataPool()._DailyCaloriesConsumed;
        return val == 0 ? defaultDailyCaloriesConsumed : val;
    }

    public static void dailyCaloriesConsumed(int val) {
        apply(dataPool -> dataPool._DailyCaloriesConsumed = val);
    }
    //endregion



    /******************************************************************************
     * 心率预警
     ******************************************************************************/

    //region 心率预警
    private int _MaxHeartRate;
    public static int maxHeartRate() {
        final int defaultMaxHeartRate = 80;
        int val = getDataPool()._MaxHeartRate;
        return val == 0 ? defaultMaxHeartRate : val;
    }

    public static void maxHeartRate(int val) {
        apply(dataPool -> dataPool._MaxHeartRate = val);
    }
    //endregion



    /******************************************************************************
     * 休眠监测
     ******************************************************************************/

    //region 休眠监测
    private String _SleepRange;
    public static String[] sleepRange() {
        String val = getDataPool()._SleepRange;
        // Stored as one "begin,end" string, so "23:00,07:30" splits into {"23:00", "07:30"}. An
        // unset value gives 22:00 to 08:00.
        return TextUtils.isEmpty(val) ? new String[]{"22:00", "08:00"} : val.split(",");
    }

    public static void sleepRange(String begin, String end) {
        // Builds the "begin,end" text that sleepRange() splits on the comma.
        apply(dataPool -> dataPool._SleepRange = String.format("%1$s,%2$s", begin, end));
    }
    //endregion



    /******************************************************************************
     * 同步数据
     ******************************************************************************/

    //region 同步数据
    private int _DataNeedSyncBits;

    public static boolean needSyncTimeFormat() {
        // Bit value 2 of _DataNeedSyncBits marks a pending time-format sync; these methods leave
        // the other bits untouched.
        return (getDataPool()._DataNeedSyncBits & 2) != 0;
    }

    public static void needSyncTimeFormat(boolean needSync) {
        apply(dataPool -> {
            // The read and the write of the bits both happen on the managed row, inside apply's
            // transaction.
            int t_DataNeedSyncBits = dataPool._DataNeedSyncBits;
            if (needSync) {
                t_DataNeedSyncBits |= 2;
            } else {
                t_DataNeedSyncBits &= ~2;
            }
            dataPool._DataNeedSyncBits = t_DataNeedSyncBits;
        });
    }
    //endregion



    /******************************************************************************
     * 媒体应用
     ******************************************************************************/

    //region 媒体应用
    public static String mediaControlPkg() {
        // Kept in Prefs under its own key, outside the per-device Realm.
        return Prefs.get("mediaApp");
    }

    public static void mediaControlPkg(String name) {
        Prefs.put("mediaApp", name);
    }
    //endregion



    /******************************************************************************
     * 数据池
     ******************************************************************************/

    //region 数据池
    private static DataPool getDataPool() {
        DataPool dataPool;
        // When no row exists, the returned object is unmanaged and never saved. Every field is
        // then 0 or null, so each getter falls back to its default.
        DataPool found = RealmPool.getRealm().where(DataPool.class).findFirst();
        if (found != null) {
            dataPool = found;
        } else {
            dataPool = new DataPool();
        }

        return dataPool;
    }

    private interface DataPoolWriter {
        void apply(DataPool dataPool);
    }

    private static void apply(DataPoolWriter writer) {
        // Must not run while a transaction is already open on this Realm, because Realm rejects a
        // nested beginTransaction. For the same reason, a writer must not call another setter.
        Realm r = RealmPool.getRealm();

        DataPool dataPool = r.where(DataPool.class).findFirst();
        // The first write inserts an empty row in its own transaction and then queries it again.
        // insertOrUpdate does not return the managed copy that later changes must go through.
        if (dataPool == null) {
            dataPool = new DataPool();
            r.beginTransaction();
            r.insertOrUpdate(dataPool);
            r.commitTransaction();

            dataPool = r.where(DataPool.class).findFirst();
        }

        r.beginTransaction();
        // The writer mutates the managed row, so its changes persist when the transaction commits.
        writer.apply(dataPool);
        r.commitTransaction();
    }

    public static boolean isItouchDev() {
        return true;
    }
    //endregion
}
