package com.jalrarel.app.fota;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.webkit.URLUtil;
import android.widget.Button;

import com.mediatek.wearable.WearableManager;
import com.yw.itouchs.R;

import java.io.File;

import fota.operator.FotaCallback;
import fota.operator.FotaOperator;

/**
 * The watch's firmware screen for one firmware type (extra EXTRA_FIRMWARE_TYPE: 0 RenbeVex FOTA,
 * 1 separate bin, 2 USB cable). It shows the version and release note that the watch reports
 * through FotaOperator; its update button asks the FOTA server for a newer version, which is
 * offered for download and, once downloaded, for the update that UpdateFirmwareActivity carries
 * out. A dialog built while the screen is in the background shows when it comes back.
 */
public class SmartDeviceFirmware extends PreferenceActivity {
    public static final String EXTRA_FIRMWARE_TYPE = "firmware_type";

    int firmwareType;
    int updateState;
    boolean isBusy;
    boolean isPaused;
    boolean isFeaturePhoneLowPower;
    String newVersion;
    String newReleaseNote;
    String versionString;
    String releaseNote;
    String module;
    String platformString;
    String brandString;
    String domainString;
    String downloadKeyString;
    String deviceId;
    String pinCodeString;
    File updateTarget;
    File downloadTarget;
    ProgressDialog progressDialog;
    AlertDialog downloadConfirmDialog;
    AlertDialog versionUpdateDialog;
    private AlertDialog bluetoothDialog;
    final DialogInterface.OnClickListener downloadPositiveListener = new DownloadPositiveListener(this);
    final DialogInterface.OnClickListener updateDialogListener = new FirmwareDialogClickListener(this);
    final FotaRequester.RequestCallback checkNewVersionCallback = new CheckVersionCallback(this);
    final FotaRequester.RequestCallback downloadVersionCallback = new DownloadVersionCallback(this);
    Preference versionPreference;
    Preference releaseNotePreference;
    private final FotaCallback fotaCallback = new FotaVersionCallback(this);
    private final BroadcastReceiver bluetoothReceiver = new BluetoothStateReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firmwareType = getIntent().getIntExtra(EXTRA_FIRMWARE_TYPE, 0);
        downloadTarget = new File(getFilesDir(), "fota/firmware_" + firmwareType + ".bin");
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
        versionPreference = new Preference(this);
        versionPreference.setTitle(R.string.fota_version);
        screen.addPreference(versionPreference);
        releaseNotePreference = new Preference(this);
        releaseNotePreference.setTitle(R.string.fota_release_note);
        screen.addPreference(releaseNotePreference);
        setPreferenceScreen(screen);
        Button update = new Button(this);
        update.setText(R.string.update_text);
        update.setOnClickListener(new UpdateClickListener(this));
        getListView().addFooterView(update);

        registerReceiver(bluetoothReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        FotaOperator.getInstance(this).registerCallback(fotaCallback);
        if (WearableManager.getInstance().isAvailable()) {
            FotaOperator.getInstance(this).requestVersionInfo();
        } else {
            handleDisconnected();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        if (downloadConfirmDialog != null && !downloadConfirmDialog.isShowing()) {
            downloadConfirmDialog.show();
        }
        if (versionUpdateDialog != null && !versionUpdateDialog.isShowing()) {
            versionUpdateDialog.show();
        }
    }

    /**
     * Dialogs closed by now are done with; one built from here on waits for onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
        if (downloadConfirmDialog != null && !downloadConfirmDialog.isShowing()) {
            downloadConfirmDialog = null;
        }
        if (versionUpdateDialog != null && !versionUpdateDialog.isShowing()) {
            versionUpdateDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(bluetoothReceiver);
        FotaOperator.getInstance(this).unregisterCallback(fotaCallback);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (downloadConfirmDialog != null && downloadConfirmDialog.isShowing()) {
            downloadConfirmDialog.dismiss();
        }
        if (versionUpdateDialog != null && versionUpdateDialog.isShowing()) {
            versionUpdateDialog.dismiss();
        }
        if (bluetoothDialog != null && bluetoothDialog.isShowing()) {
            bluetoothDialog.dismiss();
        }
        super.onDestroy();
    }

    void showToast(int messageResId) {
        runOnUiThread(new ToastTask(this, messageResId));
    }

    /**
     * 0 while the server is asked for a new version, 1 while the new version downloads.
     */
    void showProgressDialog(int which) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(which == 0 ? R.string.fota_checking : R.string.fota_downloading));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    void showDownloadConfirmDialog(String version, String releaseNote) {
        runOnUiThread(new DownloadConfirmDialogTask(this, version, releaseNote));
    }

    /**
     * The downloaded file of this screen's type is what the update offered here would install.
     */
    void showVersionUpdateDialog(String version, String releaseNote) {
        updateState = firmwareType;
        updateTarget = downloadTarget;
        runOnUiThread(new VersionUpdateDialogTask(this, version, releaseNote));
    }

    boolean isUrl(String text) {
        return URLUtil.isNetworkUrl(text);
    }

    /**
     * Asks for the watch's Bluetooth link; OK opens the Bluetooth settings.
     */
    void handleDisconnected() {
        bluetoothDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.fota_connect_watch)
                .setPositiveButton(android.R.string.ok, new BluetoothSettingsListener(this))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    void startUpdate() {
        startActivity(new Intent(this, UpdateFirmwareActivity.class)
                .putExtra(UpdateFirmwareActivity.EXTRA_FIRMWARE_TYPE, updateState)
                .putExtra(UpdateFirmwareActivity.EXTRA_FIRMWARE_PATH, updateTarget.getPath()));
    }

    void updateVersionSummary() {
        runOnUiThread(new UpdateSummaryTask(this));
    }
}
