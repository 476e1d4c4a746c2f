package com.mediatek.wearable;

/**
 * Stands in for the MediaTek wearable SDK's device information value (not served; its real name is
 * not known, the app's build calls it f_2): what the link knows of the remote device.
 */
public class DeviceInfo {
    public final String name;
    public final String address;
    public final int connectState;
    public final int workingMode;

    public DeviceInfo(String name, String address, int connectState, int workingMode) {
        this.name = name;
        this.address = address;
        this.connectState = connectState;
        this.workingMode = workingMode;
    }
}
