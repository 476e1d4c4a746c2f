package com.jalrarel.main;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Background service started with the app (start(context)); isRunning() tells whether it runs. On
 * start it writes the watch-app descriptions the app ships (assets/appmanager) into the appmanager
 * folder of the external storage, where the app list reads them; isWriteConfigDone() tells when
 * that is done.
 */
public class MainService extends Service {
    private static volatile boolean running;
    private static volatile boolean writeConfigDone;
    private static MainService instance;

    public static boolean isRunning() {
        return running;
    }

    public static void start(Context context) {
        context.startService(new Intent(context, MainService.class));
    }

    public static MainService getInstance() {
        return instance;
    }

    public static boolean isWriteConfigDone() {
        return writeConfigDone;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        instance = this;
        new Thread(this::writeConfig, "MainService").start();
    }

    private void writeConfig() {
        File dir = new File(Environment.getExternalStorageDirectory(), "appmanager");
        try {
            String[] names = getAssets().list("appmanager");
            for (String name : names == null ? new String[0] : names) {
                dir.mkdirs();
                try (InputStream in = getAssets().open("appmanager/" + name);
                     OutputStream out = new FileOutputStream(new File(dir, name))) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            writeConfigDone = true;
        } catch (IOException e) {
            Log.e("AppManager/MainService", "write config failed: " + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        running = false;
        instance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
