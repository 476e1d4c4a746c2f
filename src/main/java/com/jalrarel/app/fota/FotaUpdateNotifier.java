package com.jalrarel.app.fota;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;

import java.io.File;
import java.util.Arrays;

import sdk.core.fota.FotaController;

/**
 * The update's notices: the progress notification of a transfer (id NOTIFICATION_ID plus the
 * firmware type), the result of an update, to the device-management client or as message 100 to a
 * screen's handler, and per update file whether its update has finished (preferences
 * "fota_update").
 */
class FotaUpdateNotifier {
    static final int NOTIFICATION_ID = 1000;

    static void setFinished(Context context, File target, boolean finished) {
        if (target != null) {
            context.getSharedPreferences("fota_update", Context.MODE_PRIVATE).edit()
                    .putBoolean(target.getPath(), finished).apply();
        }
    }

    static void notifyUpdateFinished(Context context, File target, boolean success) {
        setFinished(context, target, true);
        FotaController.notifyUpdateResult(success);
    }

    /**
     * A transfer of this type was cancelled or failed: its progress notification goes.
     */
    static void resetTransfer(Context context, int type) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(NOTIFICATION_ID + type);
    }

    static void showProgressNotification(Context context, boolean show, NotificationManager manager,
            NotificationCompat.Builder builder, int id) {
        if (show) {
            manager.notify(id, builder.build());
        } else {
            manager.cancel(id);
        }
    }

    /**
     * The download's .cfg file: the firmware path itself when it is one, else the first .cfg file
     * (by name) in the firmware's folder, or in the folder given. Null when there is none.
     */
    static File findConfigFile(Context context, File firmware, int type) {
        if (firmware.isFile() && firmware.getName().endsWith(".cfg")) {
            return firmware;
        }
        File folder = firmware.isDirectory() ? firmware : firmware.getParentFile();
        File[] configs = folder == null ? null : folder.listFiles((dir, name) -> name.endsWith(".cfg"));
        if (configs == null || configs.length == 0) {
            return null;
        }
        Arrays.sort(configs);
        return configs[0];
    }

    static void notifyUpdateState(Context context, Handler handler, boolean success) {
        handler.obtainMessage(100, success).sendToTarget();
    }
}
