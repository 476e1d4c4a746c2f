/*
 * Shows the get_fota_type_failed toast on the UI thread when FotaCallback receives a FOTA type of
 * 0.
 */
package com.jalrarel.main;

import android.widget.Toast;

import com.yw.itouchs.R;

class FotaTypeFailedRunnable implements Runnable {

    final FotaCallback callback;

    FotaTypeFailedRunnable(FotaCallback fotaCallback) {
        this.callback = fotaCallback;
    }

    @Override
    public void run() {
        Toast.makeText(this.callback.activity, R.string.get_fota_type_failed, Toast.LENGTH_SHORT).show();
    }
}
