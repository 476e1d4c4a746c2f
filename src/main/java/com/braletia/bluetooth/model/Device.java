/*
 * Pairs two Bluetooth devices under one display name, exposing each device and its address with
 * empty-string fallbacks.
 */
package com.braletia.bluetooth.model;

import android.bluetooth.BluetoothDevice;
import android.support.annotation.NonNull;
import android.text.TextUtils;

public class Device {
    public String name = "";
    public boolean connected;
    private BluetoothDevice primary;
    private BluetoothDevice secondary;

    public Device(@NonNull BluetoothDevice primary, @NonNull BluetoothDevice secondary) {
        this.primary = primary;
        this.secondary = secondary;
        // Primary's name wins unless null or empty, then secondary's, else empty; e.g. primary
        // unnamed and secondary "Band" gives "Band".
        name = TextUtils.isEmpty(primary.getName())
                ? TextUtils.isEmpty(secondary.getName())
                ? "" : secondary.getName()
                : primary.getName();
    }

    public BluetoothDevice device() {
        // Prefers the secondary device, falling back to primary only when secondary is null.
        return secondary == null ? primary : secondary;
    }

    public BluetoothDevice device3() {
        return primary;
    }

    public BluetoothDevice device4() {
        return secondary;
    }

    /**
     * Returns an empty string rather than null when that device is absent.
     */
    public String mac3() {
        return device3() != null ? device3().getAddress() : "";
    }

    public String mac4() {
        return device4() != null ? device4().getAddress() : "";
    }
}
