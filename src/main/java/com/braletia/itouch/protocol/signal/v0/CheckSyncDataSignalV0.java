/*
 * Supplies the V0 sync-info query to the Signal base class, taking the instruction, mask and
 * description from InstructV0.CheckSyncData, so editing that constant changes what this signal
 * sends.
 */
package com.braletia.itouch.protocol.signal.v0;

import android.support.annotation.NonNull;

import com.braletia.itouch.protocol.Signal;
import com.braletia.itouch.protocol.signal.InstructV0;

/**
 * 查询同步信息的指令
 */
public class CheckSyncDataSignalV0 extends Signal {

    /**
     * 指令
     *
     * @return X0,GET,0
     */
    @NonNull
    @Override
    public String getInstruct() {
        return InstructV0.CheckSyncData.code;
    }

    @Override
    public String getMask() {
        return InstructV0.CheckSyncData.mask;
    }

    @Override
    public String getDesc() {
        return InstructV0.CheckSyncData.desc;
    }
}
