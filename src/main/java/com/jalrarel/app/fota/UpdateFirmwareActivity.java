package com.jalrarel.app.fota;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.support.v4.app.NotificationCompat;

import com.yw.itouchs.R;

import app.downloader.bootrom.FotaDownloader;
import fota.operator.FotaCallback;
import fota.operator.FotaOperator;
import fota.operator.PartitionInfo;

/**
 * Carries out a firmware update of the type and file given as extras: types 0 (RenbeVex FOTA),
 * 1 (UBIN), 4 (Rock FOTA) and 5 (full bin, else from EXTRA_FULL_BIN_PATH) go to the watch over
 * Bluetooth through FotaOperator, whose progress this screen follows; types 2 and 3 go over a USB
 * cable through FotaDownloader. The update entry starts the transfer (DownloadTask) and shows its
 * status, the progress entry its percent. Bluetooth turned off or the cable pulled stops it
 * (FotaReceiver). A dialog built while the screen is stopped shows when it starts again.
 */
public class UpdateFirmwareActivity extends PreferenceActivity implements FotaCallback {
    public static final String EXTRA_FIRMWARE_TYPE = "firmware_type";
    public static final String EXTRA_FIRMWARE_PATH = "firmware_path";
    public static final String EXTRA_FULL_BIN_PATH = "full_bin_path";

    static boolean isTransferring;
    static String firmwarePath;

    int firmwareType;
    Context context;
    Handler handler;
    boolean isDownloadFinished;
    boolean isCheckingConfig;
    boolean isUpdating;
    boolean isBtTransferFinished;
    boolean isStopped;
    String fullBinPath;
    NotificationManager notificationManager;
    NotificationCompat.Builder notificationBuilder;
    int notificationId;
    AsyncTask<Void, Void, Void> transferTask;
    AlertDialog downloadDialog;
    Preference progressPreference;
    FotaDownloader usbDownloader;
    private Preference updatePreference;
    private final BroadcastReceiver receiver = new FotaReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firmwareType = getIntent().getIntExtra(EXTRA_FIRMWARE_TYPE, 0);
        firmwarePath = getIntent().getStringExtra(EXTRA_FIRMWARE_PATH);
        fullBinPath = getIntent().getStringExtra(EXTRA_FULL_BIN_PATH);
        context = this;
        handler = new UpdateHandler(this);

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("fota", getString(R.string.update_text), NotificationManager.IMPORTANCE_LOW));
        }
        notificationBuilder = new NotificationCompat.Builder(this, "fota")
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(getString(R.string.update_text))
                .setContentText(getString(R.string.fota_downloading))
                .setProgress(0, 0, true)
                .setOngoing(true);
        notificationId = FotaUpdateNotifier.NOTIFICATION_ID + firmwareType;

        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
        updatePreference = new Preference(this);
        updatePreference.setTitle(R.string.update_text);
        updatePreference.setOnPreferenceClickListener(preference -> {
            startTransfer();
            return true;
        });
        screen.addPreference(updatePreference);
        progressPreference = new Preference(this);
        progressPreference.setTitle(R.string.fota_progress);
        screen.addPreference(progressPreference);
        setPreferenceScreen(screen);

        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        registerReceiver(receiver, filter);
        if (firmwareType == 2 || firmwareType == 3) {
            usbDownloader = new FotaDownloader(getApplicationContext(), new DownloadCallback(this));
        } else {
            FotaOperator.getInstance(this).registerCallback(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        isStopped = false;
        if (downloadDialog != null && !downloadDialog.isShowing()) {
            downloadDialog.show();
        }
    }

    /**
     * A dialog closed by now is done with; one built from here on waits for onStart.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isStopped = true;
        if (downloadDialog != null && !downloadDialog.isShowing()) {
            downloadDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        FotaOperator.getInstance(this).unregisterCallback(this);
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
        super.onDestroy();
    }

    private void startTransfer() {
        isDownloadFinished = false;
        isBtTransferFinished = false;
        setUpdatingState(this, true);
        resetViews();
        transferTask = new DownloadTask(this).execute();
    }

    static void setEnable(UpdateFirmwareActivity activity, boolean enabled) {
        activity.runOnUiThread(() -> activity.updatePreference.setEnabled(enabled));
    }

    static void updateCurrentProgress(UpdateFirmwareActivity activity, int percent) {
        activity.runOnUiThread(new ProgressRunnable(activity, percent));
    }

    static void showToast(UpdateFirmwareActivity activity, String text) {
        activity.runOnUiThread(new ToastRunnable(activity, text));
    }

    static void setUpdatingState(UpdateFirmwareActivity activity, boolean updating) {
        activity.isUpdating = updating;
        setEnable(activity, !updating);
    }

    /**
     * Status 2: the transfer finished; 3: Bluetooth off, the cable pulled or an unsent chunk
     * stopped it; 5: the USB download runs; 6: it could not start.
     */
    static void showStatus(UpdateFirmwareActivity activity, int status) {
        activity.updatePreference.setSummary(status == 2 ? R.string.DL_success
                : status == 5 ? R.string.fota_downloading : R.string.DL_fail);
    }

    /**
     * The USB download has finished (status 100).
     */
    void finishDownload() {
        isTransferring = false;
        setUpdatingState(this, false);
    }

    void resetViews() {
        runOnUiThread(() -> {
            updatePreference.setSummary(null);
            progressPreference.setSummary(null);
        });
    }

    void showDownloadDialog() {
        runOnUiThread(new ShowDialogRunnable(this));
    }

    /**
     * At 100 % the whole file is on the watch and the transfer is over (status 2).
     */
    @Override
    public void onProgress(int progress) {
        updateCurrentProgress(this, progress);
        if (progress >= 100) {
            isBtTransferFinished = true;
            isTransferring = false;
            setUpdatingState(this, false);
            handler.obtainMessage(1, 2, 0).sendToTarget();
        }
    }

    @Override
    public void onStateChanged(int state) {
    }

    @Override
    public void onPartitionInfo(PartitionInfo partition) {
    }

    @Override
    public void onVersionReceived(String versionStr) {
    }

    /**
     * Error 1: a chunk was not sent, so the transfer stopped (status 3).
     */
    @Override
    public void onError(int error) {
        isTransferring = false;
        setUpdatingState(this, false);
        FotaUpdateNotifier.resetTransfer(this, firmwareType);
        handler.obtainMessage(1, 3, 0).sendToTarget();
    }

    @Override
    public void onTypeUnavailable(int type) {
    }
}
