/*
 * Opens an RFCOMM client socket to AboutActivity's mLogDevice for log capture and reports the
 * result back to the activity. Before the blocking connect it sets mLogState to 1 and refreshes
 * the button. On failure it sets the state back to 0 and closes the socket. On success it clears
 * mClientThread and hands the socket to onClientConnected.
 */
package com.jalrarel.main;

import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;
import java.util.UUID;

class SppClientThread implements Runnable {

    final AboutActivity activity;

    SppClientThread(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public void run() {
        BluetoothSocket bluetoothSocket;
        Log.d("LogCatcher", "SPPClientThread begin");
        try {
            // The socket is looked up by this fixed service UUID, so the device must publish a
            // matching record or connect fails.
            bluetoothSocket = this.activity.mLogDevice.createRfcommSocketToServiceRecord(UUID.fromString("97a42c60-a826-11e4-8b1c-0002a5d5c51b"));
        } catch (IOException e) {
            Log.e("LogCatcher", "SPPClientThread create socket IOException" + e.getMessage());
            // If the socket cannot be created, the method returns before any state change, so the
            // button keeps its previous state.
            return;
        }
        this.activity.mClientSocket = bluetoothSocket;
        try {
            Log.d("LogCatcher", "SPPClientThread connect begin");
            this.activity.mLogState = 1;
            this.activity.updateLogButton();
            // connect blocks until the link is made or an IOException is thrown.
            this.activity.mClientSocket.connect();
            Log.d("LogCatcher", "SPPClientThread.connect end");
        } catch (IOException e) {
            // The state goes back to 0 before the button refresh, so the button offers start
            // again.
            this.activity.mLogState = 0;
            this.activity.onConnectFailed();
            this.activity.updateLogButton();
            Log.e("LogCatcher", "SPPClientThread.connect fail: " + e.getMessage());
            try {
                if (this.activity.mClientSocket != null) {
                    this.activity.mClientSocket.close();
                }
            } catch (IOException closeException) {
                Log.e("LogCatcher", "SPPClientThread.connect close fail: " + closeException.getMessage());
            }
            return;
        }
        // mClientThread is cleared only on success; the failure paths return without touching it.
        this.activity.mClientThread = null;
        this.activity.onClientConnected(this.activity.mClientSocket, this.activity.mLogDevice);
        Log.d("LogCatcher", "SPPClientThread end");
    }
}
