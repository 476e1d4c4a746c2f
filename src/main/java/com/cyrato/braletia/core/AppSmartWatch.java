/*
 * Application object that starts storage, preferences, the weather client, the Bluetooth-side
 * services and the watch manager in onCreate, and keeps itself in a static field. RealmPool and
 * Prefs are initialised before anything touches DataPool, whose reads go through the Realm and
 * through the device name kept in Prefs. At the end of startup it flags a sync when the phone's
 * 12/24-hour setting differs from the stored one. It can also act as the default
 * uncaught-exception handler, turning a crash into a notification before exiting.
 */
package com.cyrato.braletia.core;

import android.Manifest;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;

import app.ble.api.model.TimeFormat;
import app.ble.engine.WatchManager;

import app.weather.WeatherApi;

import lib.util.log.Logger;
import lib.util.log.NotificationHelper;
import lib.util.prefs.Prefs;

import com.mediatek.wearable.WearableManager;
import com.jalrarel.bluetoothle.s;
import com.jalrarel.bluetoothle.FindMeProfile;
import com.jalrarel.ipc.IpcBridge;
import com.jalrarel.main.MainService;
import com.yw.itouchs.R;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Set;

public class AppSmartWatch extends MultiDexApplication implements Thread.UncaughtExceptionHandler {



    /******************************************************************************
     * 常量
     ******************************************************************************/

    //region 常量
    public static final String[] permissions = new String[] {
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.READ_CALL_LOG,
        Manifest.permission.READ_CONTACTS,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.READ_SMS,
        Manifest.permission.SEND_SMS,
        Manifest.permission.CAMERA,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    /**
     * Single-entry arrays for asking for call-log or SMS read access on their own, apart from the
     * full list above.
     */
    public static final String[] readCallLogPermissions = new String[] {
            Manifest.permission.READ_CALL_LOG
    };

    public static final String[] readSmsPermissions = new String[] {
            Manifest.permission.READ_SMS
    };
    //endregion



    /******************************************************************************
     * 单例
     ******************************************************************************/

    //region 单例
    public static AppSmartWatch ourInstance;
    /**
     * Returns null until onCreate has run and set ourInstance.
     */
    public static AppSmartWatch getInstance() {
        return ourInstance;
    }
    //endregion



    /******************************************************************************
     * 服务
     ******************************************************************************/

    //region 服务
    private void initServices() {
        IpcBridge.getInstance().start();
        s.a(this);

        if (s.f()) {
            s.g();
        }

        FindMeProfile.init(this);

        // The boolean result of WearableManager.init is only logged; startup carries on either
        // way.
        Log.d("AppSmartWatch", "WearableManager obtain " + WearableManager.getInstance().init(true, getApplicationContext(), "we had", R.xml.wearable_config));

        try {
            // MainService is started only when it reports it is not already running, so it is not
            // started a second time.
            if (!MainService.isRunning()) {
                Log.i("AppSmartWatch", "start MainService!");
                MainService.start(this);
            }
        } catch (Exception e) {
            // 启动服务失败时忽略
        }
    }

    public boolean isNotificationListenerEnabled() {
        // Returns true only when this app's own package is among the enabled notification
        // listeners. The joined list, e.g. "a.b, c.d, ", is only written to the log.
        Set<String> enabledPackages = NotificationManagerCompat.getEnabledListenerPackages(this);
        StringBuilder sb = new StringBuilder();
        for (String item : enabledPackages) {
            sb.append(item);
            sb.append(", ");
        }
        Logger.log(this, "has enabled notis: " + sb);
        if(enabledPackages.contains(getPackageName())) {
            return true;
        } else {
            return false;
        }
    }
    //endregion



    /******************************************************************************
     * 生命周期
     ******************************************************************************/

    //region 生命周期
    @Override public void onCreate() {
        super.onCreate();
        ourInstance = this;

        Logger.setDebug(false);
        Logger.setWriteFile(false);
        // The handler is installed only in debug mode, and setDebug(false) just above turns debug
        // mode off.
        if (Logger.isDebug()) {
            Thread.setDefaultUncaughtExceptionHandler(this);
        }

        RealmPool.init(this);
        Prefs.init(this);
        WeatherApi.init(this);

        initServices();

        WatchManager.init(this);

        // Sets the time-format sync flag when the phone's current 12/24-hour code differs from the
        // stored DataPool value, and clears it when they match.
        DataPool.needSyncTimeFormat(!TextUtils.equals(TimeFormat.fromBoolean(DateFormat.is24HourFormat(this)).code, DataPool.timeFormat()));
    }

    @Override public void uncaughtException(Thread thread, Throwable ex) {
        // Collects the exception's stack trace, then prints each cause in the chain in turn. The
        // message is used only if that text came out empty.
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        if (TextUtils.isEmpty(result)) {
            result = ex.getMessage();
        }

        // File logging is switched on just around the notification and switched back off
        // afterwards.
        Logger.setWriteFile(true);
        NotificationHelper.setChannel("SWExceptions");
        NotificationHelper.show("App Exception", result);
        Logger.setWriteFile(false);
        try {
            // The short sleep gives the notification time to post before the process exits with
            // status -1. If the sleep is interrupted, the trace is printed and no exit happens.
            Thread.sleep(200);
            System.exit(-1);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    //endregion
}
