package com.jalrarel.app.fota;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the FOTA version server for the newest firmware: one GET whose answer is a JSON object.
 */
class NewVersionChecker {
    interface NetworkCheckListener {
        void onNetworkError();

        void onDataError();
    }

    static final OkHttpClient client = new OkHttpClient();

    /**
     * Returns the server's answer, or null after telling the listener why there is none: no
     * connection to the server (onNetworkError), or an HTTP error or an answer that is no JSON
     * object (onDataError).
     */
    static JSONObject check(HttpUrl url, NetworkCheckListener listener) {
        Log.d("[FOTA_UPDATE][NewVersionChecker]", "[downloadCheckNewVersionFromMtkServer] " + url);
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                listener.onDataError();
                return null;
            }
            return new JSONObject(response.body().string());
        } catch (IOException e) {
            listener.onNetworkError();
        } catch (JSONException e) {
            listener.onDataError();
        }
        return null;
    }
}
