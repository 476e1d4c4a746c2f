package com.jalrarel.app.fota;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import common.util.NetUtils;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Talks to the FOTA version server, whose base URL is the system property "fota.baseUrl" (the app
 * names no server). checkNewVersion asks "check" with the watch's values and the request code
 * (101, 102 or 103 by firmware type) and gets {"version", "releaseNote", "url"}; downloadVersion
 * fetches the "url" of the last new version found into a file. One request runs at a time, on a
 * thread of its own; the callback hears the outcome on that thread.
 */
class FotaRequester {
    interface RequestCallback {
        void onNetworkError();

        void onSuccess(String version, String releaseNote);

        void onBusy();

        void onSystemError();

        void onNewVersionExisted();
    }

    private static boolean busy;
    private static String newVersion;
    private static String newReleaseNote;
    private static HttpUrl downloadUrl;

    private static HttpUrl baseUrl() {
        String base = System.getProperty("fota.baseUrl");
        return base == null ? null : HttpUrl.parse(base);
    }

    /**
     * False (after the callback has heard why) when no server is set, the phone is offline or a
     * request is running.
     */
    private static synchronized boolean begin(Context context, HttpUrl url, RequestCallback callback) {
        if (url == null) {
            callback.onSystemError();
        } else if (!NetUtils.isNetworkAvailable(context)) {
            callback.onNetworkError();
        } else if (busy) {
            callback.onBusy();
        } else {
            busy = true;
            return true;
        }
        return false;
    }

    private static synchronized void end() {
        busy = false;
    }

    /**
     * The watch already has the newest version when the server names none or the watch's own.
     */
    static void checkNewVersion(Context context, int code, String platform, String module, String version,
            String brand, String domain, String pinCode, String deviceId, String downloadKey,
            RequestCallback callback) {
        HttpUrl base = baseUrl();
        HttpUrl url = base == null ? null : base.newBuilder().addPathSegment("check")
                .addQueryParameter("code", String.valueOf(code)).addQueryParameter("platform", platform)
                .addQueryParameter("module", module).addQueryParameter("version", version)
                .addQueryParameter("brand", brand).addQueryParameter("domain", domain)
                .addQueryParameter("pinCode", pinCode).addQueryParameter("deviceId", deviceId)
                .addQueryParameter("downloadKey", downloadKey).build();
        if (!begin(context, url, callback)) {
            return;
        }
        new Thread(() -> {
            try {
                JSONObject answer = new UpdateChecker(new NewVersionChecker.NetworkCheckListener() {
                    @Override
                    public void onNetworkError() {
                        callback.onNetworkError();
                    }

                    @Override
                    public void onDataError() {
                        callback.onSystemError();
                    }
                }).check(url);
                if (answer == null) {
                    return;
                }
                String found = answer.optString("version");
                if (found.isEmpty() || found.equals(version)) {
                    callback.onNewVersionExisted();
                    return;
                }
                newVersion = found;
                newReleaseNote = answer.optString("releaseNote");
                String link = answer.optString("url");
                downloadUrl = link.isEmpty() ? null : base.resolve(link);
                callback.onSuccess(newVersion, newReleaseNote);
            } finally {
                end();
            }
        }, "FotaCheck").start();
    }

    /**
     * Without a version found by checkNewVersion there is nothing to fetch (onSystemError).
     */
    static void downloadVersion(Context context, int code, File target, RequestCallback callback) {
        HttpUrl url = downloadUrl == null ? null
                : downloadUrl.newBuilder().addQueryParameter("code", String.valueOf(code)).build();
        if (!begin(context, url, callback)) {
            return;
        }
        new Thread(() -> {
            Log.d("[FOTA_UPDATE][FotaRequester]", "[downloadVersion] " + url + " -> " + target);
            try (Response response = NewVersionChecker.client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    callback.onSystemError();
                    return;
                }
                target.getParentFile().mkdirs();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                callback.onSuccess(newVersion, newReleaseNote);
            } catch (IOException e) {
                callback.onNetworkError();
            } finally {
                end();
            }
        }, "FotaDownload").start();
    }
}
