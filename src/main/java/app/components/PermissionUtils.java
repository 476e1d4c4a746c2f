/*
 * Asks for only the runtime permissions that are not yet granted, and reports whether all the
 * given permissions are granted. If every permission is already granted, no request is made.
 * Results come back to the activity with request code 65518.
 */
package app.components;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    public static void requestPermissions(Activity act, String... permissions) {
        List<String> needRequestList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(act, permission) != PackageManager.PERMISSION_GRANTED) {
                needRequestList.add(permission);
            }
        }
        if (needRequestList.isEmpty()) return;
        String[] perms = new String[needRequestList.size()];
        needRequestList.toArray(perms);
        ActivityCompat.requestPermissions(act, perms, 65518);
    }

    /**
     * Returns true when no permissions are passed, and stops at the first one that is denied.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            boolean has = (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
            if (!has) return false;
        }
        return true;
    }
}
