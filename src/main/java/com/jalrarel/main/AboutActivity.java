package com.jalrarel.main;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyrato.braletia.bizz.AManual;
import com.yw.itouchs.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * About page with the app's version and the manual. Five quick taps on the version show the log
 * catcher: it asks for the device that serves the log (LogDeviceScanActivity), then reads the log
 * over an SPP socket into a file under the app's external files ("log"), until Stop or a read fails.
 * Log states: 0 idle, 1 connecting, 2 catching.
 */
public class AboutActivity extends Activity {
    private static final String TAG = "LogCatcher";
    private static final int REQUEST_LOG_DEVICE = 1;

    int mLogState;
    Button mLogButton;
    String mLogPath;
    BluetoothDevice mLogDevice;
    BluetoothSocket mClientSocket;
    BluetoothSocket mConnectedSocket;
    Thread mClientThread;
    long mLastClickTime;
    int mClickCount;
    private long mLastButtonClickTime;
    private OutputStream mLogOut;
    private boolean mDestroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_about_log);
        TextView version = findViewById(R.id._tv_version);
        try {
            version.setText(getString(R.string.app_name) + " " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            version.setText(R.string.app_name);
        }
        version.setOnClickListener(new VersionTextClickListener(this));
        findViewById(R.id._bt_about).setOnClickListener(new AboutButtonClickListener(this));
        mLogButton = findViewById(R.id._bt_catchLog);
        mLogButton.setOnClickListener(new CatchLogButtonClickListener(this));
    }

    @Override
    protected void onDestroy() {
        mDestroyed = true;
        stopLogCatch();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOG_DEVICE && resultCode == RESULT_OK && data != null) {
            mLogDevice = data.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            Log.d(TAG, "log device = " + mLogDevice);
        }
    }

    /**
     * True for a button click within 500 ms of the one before.
     */
    boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - mLastButtonClickTime < 500;
        mLastButtonClickTime = now;
        return fast;
    }

    void handleAboutButton() {
        startActivity(new Intent(this, AManual.class));
    }

    void showLogButton() {
        mLogButton.setVisibility(View.VISIBLE);
        updateLogButton();
    }

    void initLogCatcher() {
        startActivityForResult(new Intent(this, LogDeviceScanActivity.class), REQUEST_LOG_DEVICE);
    }

    void startLogCatch() {
        if (mLogDevice == null) {
            initLogCatcher();
            return;
        }
        mClientThread = new Thread(new SppClientThread(this), "SppClient");
        mClientThread.start();
    }

    void updateLogButton() {
        runOnUiThread(new LogButtonUpdateRunnable(this));
    }

    void onConnectFailed() {
        mClientSocket = null;
        runOnUiThread(new LogFailToastRunnable(this));
    }

    synchronized void onClientConnected(BluetoothSocket socket, BluetoothDevice device) {
        if (mDestroyed) {
            closeQuietly(socket);
            return;
        }
        File dir = new File(getExternalFilesDir(null), "log");
        File file = new File(dir, device.getAddress().replace(":", "") + "_" + System.currentTimeMillis() + ".log");
        try {
            dir.mkdirs();
            mLogOut = new FileOutputStream(file);
        } catch (IOException e) {
            Log.e(TAG, "open log file fail: " + e.getMessage());
            closeQuietly(socket);
            mClientSocket = null;
            mLogState = 0;
            updateLogButton();
            onConnectFailed();
            return;
        }
        mLogPath = file.getPath();
        mConnectedSocket = socket;
        mLogState = 2;
        updateLogButton();
        new Thread(new SppReadThread(this), "SppRead").start();
    }

    synchronized void onLogDataReceived(byte[] data, int length) {
        try {
            if (mLogOut != null) {
                mLogOut.write(data, 0, length);
            }
        } catch (IOException e) {
            Log.e(TAG, "write log fail: " + e.getMessage());
        }
    }

    void onReadFailed() {
        stopLogCatch();
    }

    synchronized void stopLogCatch() {
        if (mConnectedSocket == null) {
            if (mClientSocket != null) {
                closeQuietly(mClientSocket);
                mClientSocket = null;
            }
            return;
        }
        closeQuietly(mConnectedSocket);
        mConnectedSocket = null;
        mClientSocket = null;
        try {
            mLogOut.close();
        } catch (IOException e) {
            Log.e(TAG, "close log file fail: " + e.getMessage());
        }
        mLogOut = null;
        mLogState = 0;
        updateLogButton();
        runOnUiThread(new LogPathToastRunnable(this));
    }

    private static void closeQuietly(BluetoothSocket socket) {
        try {
            socket.close();
        } catch (IOException e) {
            Log.e(TAG, "close socket fail: " + e.getMessage());
        }
    }
}
