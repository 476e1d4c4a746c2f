package com.jalrarel.app.applist;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.yw.itouchs.R;

/**
 * The watch applications of the appmanager folder (AppInfoStore), each with an install/uninstall
 * button. Whether an app is on the watch is kept in the "applist" preferences under its package
 * (absent = on the watch). A tap on an app that is on the watch opens its phone-side settings
 * (AppAuthActivity). currState: 0 idle, 2 while an uninstall runs.
 */
public class ApplistActivity extends Activity {
    static int currState;
    static AppInfo currentApp;

    int selectedPosition;
    Dialog notConnectedDialog;
    Dialog busyDialog;
    SharedPreferences prefs;
    private AppListAdapter adapter;

    /**
     * One row per app: icon, package name and the install (or uninstall) button.
     */
    static class AppListAdapter extends BaseAdapter {
        final ApplistActivity activity;
        final SharedPreferences prefs;

        AppListAdapter(ApplistActivity activity) {
            this.activity = activity;
            this.prefs = activity.prefs;
        }

        @Override
        public int getCount() {
            return AppInfoStore.getInstance().getCount();
        }

        @Override
        public AppInfo getItem(int position) {
            return AppInfoStore.getInstance().getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView
                    : activity.getLayoutInflater().inflate(R.layout.ir_app, parent, false);
            AppInfo app = getItem(position);
            ImageView icon = row.findViewById(R.id._iv_appIcon);
            icon.setImageBitmap(app.getIconPath() == null ? null : BitmapFactory.decodeFile(app.getIconPath()));
            ((TextView) row.findViewById(R.id._tv_appName)).setText(app.getPackageName());
            ImageButton install = row.findViewById(R.id._ib_appInstall);
            install.setImageResource(prefs.getBoolean(app.getPackageName(), true) ? R.drawable.bt_uninstall : R.drawable.bt_install);
            install.setVisibility(app.isFixed() ? View.INVISIBLE : View.VISIBLE);
            install.setOnClickListener(new InstallButtonClickListener(this, position));
            return row;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("applist", MODE_PRIVATE);
        AppInfoStore.getInstance().reload();
        notConnectedDialog = new AlertDialog.Builder(this).setMessage(R.string.not_connected)
                .setPositiveButton(android.R.string.ok, new DismissDialogListener(this)).create();
        busyDialog = new AlertDialog.Builder(this).setMessage(R.string.app_busy)
                .setPositiveButton(android.R.string.ok, new DismissDialogListener(this)).create();
        ListView list = new ListView(this);
        adapter = new AppListAdapter(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new ApplistItemClickListener(this));
        list.setOnItemLongClickListener(new ApplistItemLongClickListener(this));
        setContentView(list);
    }

    @Override
    protected void onDestroy() {
        notConnectedDialog.dismiss();
        busyDialog.dismiss();
        super.onDestroy();
    }

    void startphonePreference(int position) {
        startActivity(new Intent(this, AppAuthActivity.class)
                .putExtra(AppAuthActivity.EXTRA_PACKAGE, AppInfoStore.getInstance().getItem(position).getPackageName()));
    }

    void confirmInstall(AppInfo app) {
        new AlertDialog.Builder(this).setMessage(getString(R.string.app_install, app.getPackageName()))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> installPackage(app))
                .setNegativeButton(android.R.string.cancel, new DismissDialogListener(this)).show();
    }

    void confirmUninstall(AppInfo app) {
        new AlertDialog.Builder(this).setMessage(getString(R.string.app_uninstall, app.getPackageName()))
                .setPositiveButton(android.R.string.ok, new UninstallConfirmListener(this, app))
                .setNegativeButton(android.R.string.cancel, new DismissDialogListener(this)).show();
    }

    private void installPackage(AppInfo app) {
        prefs.edit().putBoolean(app.getPackageName(), true).apply();
        finishRequest();
    }

    void uninstallPackage(AppInfo app) {
        prefs.edit().putBoolean(app.getPackageName(), false).apply();
        finishRequest();
    }

    private void finishRequest() {
        currentApp = null;
        currState = 0;
        adapter.notifyDataSetChanged();
    }
}
