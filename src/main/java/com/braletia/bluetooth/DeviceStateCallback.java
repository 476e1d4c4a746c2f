/*
 * Notifies that the active device changed, passing both the previous and the new device.
 */
package com.braletia.bluetooth;

import com.braletia.bluetooth.model.Device;

public interface DeviceStateCallback {
    void onDeviceSwitch(Device old, Device newDevice);
}
