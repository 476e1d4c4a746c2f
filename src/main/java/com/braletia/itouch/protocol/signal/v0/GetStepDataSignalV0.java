/*
 * V0 step-data query that reports InstructV0.GetStepData to the Signal base, so it sends X0,GET,2
 * with mask GET,2 and holds no fields.
 */
package com.braletia.itouch.protocol.signal.v0;

import android.support.annotation.NonNull;

import com.braletia.itouch.protocol.Signal;
import com.braletia.itouch.protocol.signal.InstructV0;

/**
 * 获取计步数据
 */
public class GetStepDataSignalV0 extends Signal {

    @NonNull
    @Override
    public String getInstruct() {
        return InstructV0.GetStepData.code;
    }

    @Override
    public String getDesc() {
        return InstructV0.GetStepData.desc;
    }

    @Override
    public String getMask() {
        return InstructV0.GetStepData.mask;
    }
}
