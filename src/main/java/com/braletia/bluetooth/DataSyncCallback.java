/*
 * Reports whether a data sync succeeded or failed when it finishes.
 */
package com.braletia.bluetooth;

public interface DataSyncCallback {
    void onFinish(boolean success);
}
