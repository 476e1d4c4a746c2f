/*
 * Class with no fields; an instance carries nothing but its type.
 */
package com.braletia.bluetooth.model.bus;

/**
 * 同步数据完成后发通知
 */
public class SyncDataIdle {

    public SyncDataIdle() {
    }
}
