/*
 * Reads log data from AboutActivity's mConnectedSocket in a loop and passes each chunk to
 * onLogDataReceived until a read throws, then calls onReadFailed and stops.
 */
package com.jalrarel.main;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

class SppReadThread implements Runnable {

    final AboutActivity activity;

    SppReadThread(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public void run() {
        Log.d("LogCatcher", "[SPPReadThread] begin");
        InputStream inputStream = null;
        try {
            inputStream = this.activity.mConnectedSocket.getInputStream();
        } catch (IOException e) {
            Log.e("LogCatcher", "[SPPReadThread] getInputStream fail: " + e.getMessage());
        }
        while (inputStream != null) {
            try {
                // A new 5120-byte buffer is made for each read, so a chunk handed to
                // onLogDataReceived is not overwritten by the next read.
                byte[] buffer = new byte[5120];
                int read = inputStream.read(buffer);
                Log.d("LogCatcher", "[SPPReadThread] read length = " + read);
                // Only the first read bytes are valid; a result of 0 or -1 passes nothing on.
                if (read > 0) {
                    this.activity.onLogDataReceived(buffer, read);
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("LogCatcher", "[SPPReadThread] read IOException" + e.getMessage());
                this.activity.onReadFailed();
                break;
            }
        }
        Log.d("LogCatcher", "[SPPReadThread] end");
    }
}
