/*
 * Starts a firmware transfer off the UI thread and picks the route from the activity's
 * firmwareType. Types 0, 1, 4 and 5 pass the type number and a file path to
 * FotaOperator.startTransfer; type 0 also shows a progress notification and schedules a delayed
 * message. Types 2 and 3 first locate a config file and check that the USB downloader loads a
 * non-empty result from it. Only on success do they call showDownloadDialog. The shared static
 * isTransferring flag is raised on entry and lowered on each failure path.
 */
package com.jalrarel.app.fota;

import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import com.yw.itouchs.R;

import fota.operator.FotaOperator;

import java.io.File;

/*
 * Runs the firmware transfer for the selected firmware type in the background.
 */
class DownloadTask extends AsyncTask<Void, Void, Void> {
    final UpdateFirmwareActivity activity;

    DownloadTask(UpdateFirmwareActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void[] params) {
        // The flag is raised for every type, including types that fall to default. Those return
        // with it still true, because nothing in that branch lowers it.
        UpdateFirmwareActivity.isTransferring = true;
        switch (this.activity.firmwareType) {
            default:
                break;
            case 0: {
                Log.d("[FOTA_UPDATE][UpdateFirmwareActivity]",
                        "[doInBackground] begin FIRMWARE_RENBEVEX_FOTA");
                FotaUpdateNotifier.showProgressNotification(this.activity.context, true,
                        this.activity.notificationManager, this.activity.notificationBuilder,
                        this.activity.notificationId);
                FotaOperator.getInstance(this.activity).startTransfer(
                        0, UpdateFirmwareActivity.firmwarePath);
                // refresh the updating status after five minutes
                Message msg = this.activity.handler
                        .obtainMessage();
                msg.what = 10;
                // The delay is 60 * 5 * 1000 = 300000 ms. When UpdateHandler handles what 10 for
                // type 0, it reports the update state as false and refreshes the notification.
                // Only type 0 schedules this message.
                this.activity.handler.sendMessageDelayed(
                        msg, 60 * 5 * 1000);
            }
            break;
            case 1: {
                Log.d("[FOTA_UPDATE][UpdateFirmwareActivity]",
                        "[doInBackground] begin FIRMWARE_UBIN");
                FotaOperator.getInstance(this.activity).startTransfer(
                        1,
                        UpdateFirmwareActivity.firmwarePath);
            }
            break;
            case 4: {
                Log.d("[FOTA_UPDATE][UpdateFirmwareActivity]",
                        "[doInBackground] begin FIRMWARE_ROCK_FOTA");
                FotaOperator.getInstance(this.activity).startTransfer(
                        4,
                        UpdateFirmwareActivity.firmwarePath);
            }
            break;
            case 5: {
                Log.d("[FOTA_UPDATE][UpdateFirmwareActivity]",
                        "[doInBackground] begin FIRMWARE_FULL_BIN");
                // The activity's firmwarePath wins over fullBinPath. If both are null, no transfer
                // starts and isTransferring stays true.
                if (UpdateFirmwareActivity.firmwarePath != null)
                    FotaOperator.getInstance(this.activity).startTransfer(
                            5,
                            UpdateFirmwareActivity.firmwarePath);
                else if (this.activity.fullBinPath != null)
                    FotaOperator.getInstance(this.activity).startTransfer(
                            5,
                            this.activity.fullBinPath);
            }
            break;
            case 2:
            case 3: {

                Log.d("[FOTA_UPDATE][UpdateFirmwareActivity]",
                        "[doInBackground] begin FIRMWARE_VIA_USB || FIRMWARE_VIA_USB_FILE_MANAGER");
                // isCheckingConfig is true only while the config is being found and loaded. Each
                // of the three exits from this block sets it back to false.
                this.activity.isCheckingConfig = true;
                // Controls are disabled for the check. Both failure paths re-enable them, but the
                // success path leaves them disabled.
                UpdateFirmwareActivity.setEnable(this.activity,
                        false);
                // Get configure file.
                File localFile = new File(UpdateFirmwareActivity.firmwarePath);
                // A null result from findConfigFile takes the first failure path, which is the
                // only one here that shows a toast.
                localFile = FotaUpdateNotifier.findConfigFile(this.activity,
                        localFile, this.activity.firmwareType);
                // If configure file is not exist, show a toast.
                if (localFile == null) {
                    UpdateFirmwareActivity.isTransferring = false;
                    UpdateFirmwareActivity.setEnable(this.activity, true);
                    UpdateFirmwareActivity.showToast(this.activity,
                            this.activity.context.getString(R.string.no_cfg_file_existed_exception));
                    this.activity.resetViews();
                    FotaUpdateNotifier.resetTransfer(this.activity,
                            this.activity.firmwareType);
                    this.activity.isCheckingConfig = false;
                    return null;
                }

                // The configure file yields no load information.
                if (this.activity.usbDownloader.loadConfig(localFile.getAbsolutePath()) == null
                        || this.activity.usbDownloader.loadConfig(localFile.getAbsolutePath())
                        .isEmpty()) {
                    // A null or empty load result undoes the same state as the missing-file path,
                    // but it only logs and shows no toast.
                    Log.d("[FOTA_UPDATE][UpdateFirmwareActivity]",
                            "[doInBackground] can not find the cfg file!");
                    UpdateFirmwareActivity.isTransferring = false;
                    UpdateFirmwareActivity.setEnable(this.activity, true);
                    this.activity.resetViews();
                    FotaUpdateNotifier.resetTransfer(this.activity,
                            this.activity.firmwareType);
                    this.activity.isCheckingConfig = false;
                    return null;
                }

                // we have get the right information.
                this.activity.isCheckingConfig = false;
                // This is reached only when loadConfig returned a non-null, non-empty result.
                this.activity.showDownloadDialog();
                break;
            }
        }
        return null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // This only logs and restores nothing, so code that cancels the task must reset
        // isTransferring itself, as FotaReceiver does.
        Log.d("[FOTA_UPDATE][UpdateFirmwareActivity]",
                "[mTransferTaks] onCancelled is called, update UX");
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        Log.d("[FOTA_UPDATE][UpdateFirmwareActivity]",
                "[mTransferTaks] onPostExecute called");
    }
}
