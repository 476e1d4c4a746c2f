/*
 * Deprecated V0 start-sync notice built from InstructV0.NoteSyncDataV0, which sends
 * X0,MTKSPPForMMI with an identical mask; it also implements ISignalNoReply but adds no members
 * for it here.
 */
package com.braletia.itouch.protocol.signal.v0;

import android.support.annotation.NonNull;

import com.braletia.bluetooth.model.ISignalNoReply;
import com.braletia.itouch.protocol.Signal;
import com.braletia.itouch.protocol.signal.InstructV0;

/**
 * 通知手表应用层启动同步数据，仅适用于 MTK 版本
 * 无回执
 */
@Deprecated
public class NoteSyncDataSignalV0 extends Signal implements ISignalNoReply{
    
    @NonNull
    @Override
    public String getInstruct() {
        return InstructV0.NoteSyncDataV0.code;
    }

    @Override
    public String getDesc() {
        return InstructV0.NoteSyncDataV0.desc;
    }

    @Override
    public String getMask() {
        return InstructV0.NoteSyncDataV0.mask;
    }
}
