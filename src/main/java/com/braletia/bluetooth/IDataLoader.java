/*
 * Contract for pushing user settings to a watch and pulling its recorded data, with most
 * operations reporting completion through a DataSyncCallback. The setters take an Activity with
 * the value, while firstConnectSync and syncWatchMonitorData need only the callback. syncWeather
 * takes no callback, and dataTransfer hands over a single transfer object.
 */
package com.braletia.bluetooth;

import android.app.Activity;
import android.content.Context;

import com.braletia.itouch.BleDataTransferITouchBase;

public interface IDataLoader {
    void host(Context context);

    void setGender(Activity context, int gender, DataSyncCallback cb);
    void setWeight(Activity context, int weight, DataSyncCallback cb);
    void setLang(Activity context, String lang, DataSyncCallback cb);
    void setStepGoal(Activity context, int step, DataSyncCallback cb);
    void setHeight(Activity context, int height, DataSyncCallback cb);
    void setUnit(Activity context, String unit, DataSyncCallback cb);
    void firstConnectSync(DataSyncCallback cb);
    void syncWatchMonitorData(DataSyncCallback cb);
    void stepData(Activity context, DataSyncCallback cb);
    void heartRateData(Activity context, DataSyncCallback cb);
    void sleepData(Activity context, DataSyncCallback cb);
    void syncWeather(Activity context);

    void dataTransfer(BleDataTransferITouchBase data);
}
