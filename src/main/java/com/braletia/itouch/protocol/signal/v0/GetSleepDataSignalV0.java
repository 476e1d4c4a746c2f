/*
 * V0 sleep-data query: every overridden getter reads InstructV0.GetSleepData, giving instruction
 * X0,GET,3 and mask GET,3, and the class holds no state.
 */
package com.braletia.itouch.protocol.signal.v0;

import android.support.annotation.NonNull;

import com.braletia.itouch.protocol.Signal;
import com.braletia.itouch.protocol.signal.InstructV0;

/**
 * 获取睡眠数据
 */
public class GetSleepDataSignalV0 extends Signal {

    @NonNull
    @Override
    public String getInstruct() {
        return InstructV0.GetSleepData.code;
    }

    @Override
    public String getDesc() {
        return InstructV0.GetSleepData.desc;
    }

    @Override
    public String getMask() {
        return InstructV0.GetSleepData.mask;
    }
}
