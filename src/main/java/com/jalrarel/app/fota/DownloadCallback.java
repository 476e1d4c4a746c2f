/*
 * Receives callbacks from the bootrom downloader and passes them on to UpdateFirmwareActivity. A
 * progress percentage goes to updateCurrentProgress. An event code becomes toast text. The finish
 * callback marks the download done, posts a status message to the activity's handler and calls
 * finishDownload.
 */
package com.jalrarel.app.fota;

import android.os.Message;
import android.util.Log;

import com.yw.itouchs.R;

/*
 * Receives the progress, status and finish callbacks of the download.
 */
class DownloadCallback implements app.downloader.bootrom.DownloadCallback {
    final UpdateFirmwareActivity activity;

    DownloadCallback(UpdateFirmwareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int progress) {
        Log.d("[FOTA_UPDATE][UpdateFirmwareActivity]",
                new StringBuilder().append("[onProgressUpdated] progress : ")
                        .append(progress).toString());
        UpdateFirmwareActivity.updateCurrentProgress(this.activity, progress);
    }

    @Override
    public void onEvent(int event) {
        // Event codes 1 to 8 each select one string resource; for example, event 3 selects
        // DL_success. Any other code leaves str null, so it is only logged and no toast is shown.
        String str = null;
        switch (event) {
            case 1:
                str = this.activity.context.getString(R.string.device_detach);
                break;
            case 2:
                str = this.activity.context.getString(R.string.DL_fail);
                break;
            case 3:
                str = this.activity.context.getString(R.string.DL_success);
                break;
            case 4:
                str = this.activity.context.getString(R.string.no_device);
                break;
            case 5:
                str = this.activity.context.getString(R.string.no_feature);
                break;
            case 6:
                str = this.activity.context.getString(R.string.load_device_mismatch);
                break;
            case 7:
                str = this.activity.context.getString(R.string.load_not_right);
                break;
            case 8:
                str = this.activity.context.getString(R.string.permission_deny);
                break;
        }
        Log.d("[FOTA_UPDATE][UpdateFirmwareActivity]",
                new StringBuilder().append("[onStatus] showToast str : ")
                        .append(str).toString());
        if (str != null)
            UpdateFirmwareActivity.showToast(this.activity, str);
    }

    @Override
    public void onFinished() {
        Log.d("[FOTA_UPDATE][UpdateFirmwareActivity]",
                "[onDownloadFinished] enter ");
        // This is set before anything else because FotaReceiver reads the flag on a USB detach to
        // decide whether to post a status message.
        this.activity.isDownloadFinished = true;
        // A message with what 1 carries a status code in arg1, here 2. sendMessage only queues it,
        // so finishDownload runs before the handler has processed it.
        Message msg = this.activity.handler.obtainMessage();
        msg.what = 1;
        msg.arg1 = 2;
        this.activity.handler.sendMessage(msg);
        this.activity.finishDownload();
    }
}
