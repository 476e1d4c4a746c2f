package com.jalrarel.app.notification;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.cyrato.braletia.core.ABraleTia;
import com.yw.itouchs.R;

import lib.util.prefs.Prefs;

/**
 * The phone's launchable apps, each with a switch that chooses whether its notifications go to
 * the watch. The choice is kept in Prefs under "notiApp_" + package ("1" = on).
 */
public class NotificationAppListActivity extends ABraleTia {

    public static boolean isEnabled(String packageName) {
        return "1".equals(Prefs.get("notiApp_" + packageName));
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_notification_app_list);

        LinearLayout apps = findViewById(R.id._li_apps);
        PackageManager pm = getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            final String packageName = info.activityInfo.packageName;
            Switch appSwitch = new Switch(this);
            appSwitch.setText(info.loadLabel(pm));
            appSwitch.setPadding(32, 24, 32, 24);
            appSwitch.setChecked(isEnabled(packageName));
            appSwitch.setOnCheckedChangeListener((button, on) -> Prefs.put("notiApp_" + packageName, on ? "1" : ""));
            apps.addView(appSwitch);
        }
    }
}
