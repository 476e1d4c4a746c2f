package com.braletia.bluetooth.model;

/**
 * 标记为发送指令后不关心设备返回结果的指令
 */
public interface ISignalNoReply {
}
