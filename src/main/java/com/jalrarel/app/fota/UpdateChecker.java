package com.jalrarel.app.fota;

import org.json.JSONObject;

import okhttp3.HttpUrl;

/**
 * One new-version check: its errors go through NewVersionCheckCallback, which marks the check as
 * failed in FotaState, to the listener.
 */
class UpdateChecker {
    final NewVersionChecker.NetworkCheckListener listener;

    UpdateChecker(NewVersionChecker.NetworkCheckListener listener) {
        this.listener = listener;
    }

    JSONObject check(HttpUrl url) {
        FotaState.newVersionCheckFailed = false;
        return NewVersionChecker.check(url, new NewVersionCheckCallback(this));
    }
}
