/*
 * Receives a device found during a scan.
 */
package com.braletia.bluetooth;

import com.braletia.bluetooth.model.Device;

public interface OnDeviceScanCallback {
    void onDeviceFound(Device device);
}
