/*
 * Gates connection-state callbacks with three allowance counters. Each *Enable check reports
 * whether its callback may still fire and uses up one allowance. reset() refills all three
 * counters to 1 in one-shot mode, or to Integer.MAX_VALUE otherwise. When built with a Fragment,
 * the onConnecting, onConnected and onDisconnect hooks return at once while that fragment is not
 * added.
 */
package com.braletia.bluetooth;

import android.support.v4.app.Fragment;

import com.braletia.bluetooth.model.Device;

public class ConnectStateListener {
    private Fragment mFra;
    private boolean oneShot = false;
    private int connectingCount = Integer.MAX_VALUE;
    private int connectedCount = Integer.MAX_VALUE;
    private int disconnectCount = Integer.MAX_VALUE;

    public ConnectStateListener() {}
    public ConnectStateListener(Fragment fra) {
        this.mFra = fra;
    }

    public ConnectStateListener(boolean oneShot) {
        this.oneShot = oneShot;
        reset();
    }

    public void onConnecting() {
        if (mFra != null && !mFra.isAdded()) return;
    }

    public void onConnected(Device device) {
        if (mFra != null && !mFra.isAdded()) return;
    }

    public void onDisconnect(Device device) {
        if (mFra != null && !mFra.isAdded()) return;
    }

    public boolean connectingCallbackEnable() {
        // Post-decrement compares before it decrements. In one-shot mode the first call sees 1 > 0
        // and returns true, leaving 0; the next call sees 0 > 0 and returns false.
        return connectingCount-- > 0;
    }
    public boolean connectedCallbackEnable() {
        return connectedCount-- > 0;
    }
    public boolean disconnectedEnable() {
        return disconnectCount-- > 0;
    }

    public void reset() {
        if (oneShot) {
            connectingCount = 1;
            connectedCount = 1;
            disconnectCount = 1;
        } else {
            connectingCount = Integer.MAX_VALUE;
            connectedCount = Integer.MAX_VALUE;
            disconnectCount = Integer.MAX_VALUE;
        }
    }

}
