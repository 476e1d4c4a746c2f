package common.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts an activity of this app from another one.
 */
public class ActivityLauncher {
    public static void start(Activity activity, Class<?> clazz) {
        activity.startActivity(new Intent(activity, clazz));
    }
}
