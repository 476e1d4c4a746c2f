package com.jalrarel.main;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Background service started with the app (a(context)); h() tells whether it runs. Its work lies in
 * the screens of this package that the app does not reach, so it only keeps running.
 */
public class MainService extends Service {
    private static volatile boolean running;

    public static boolean h() {
        return running;
    }

    public static void a(Context context) {
        context.startService(new Intent(context, MainService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
    }

    @Override
    public void onDestroy() {
        running = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
