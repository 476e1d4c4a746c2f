package com.mediatek.wearable;

/**
 * Stands in for the MediaTek wearable SDK's device information callback (not served; its real name
 * is not known, the app's build calls it g_2): the answer to WearableManager.requestDeviceInfo.
 */
public interface DeviceInfoListener {
    void onDeviceInfo(DeviceInfo info);
}
