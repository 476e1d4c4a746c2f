/*
 * V0 request for watch settings and body data, mapped onto InstructV0.GetWatchParam: instruction
 * X0,PS,GET and mask PS,GET, with no fields and no payload override.
 */
package com.braletia.itouch.protocol.signal.v0;

import android.support.annotation.NonNull;

import com.braletia.itouch.protocol.Signal;
import com.braletia.itouch.protocol.signal.InstructV0;

/**
 * 获取目标设置/身体数据 指令
 */
public class GetWatchParamSignalV0 extends Signal {

    @NonNull
    @Override
    public String getInstruct() {
        return InstructV0.GetWatchParam.code;
    }

    @Override
    public String getDesc() {
        return InstructV0.GetWatchParam.desc;
    }

    @Override
    public String getMask() {
        return InstructV0.GetWatchParam.mask;
    }
}
