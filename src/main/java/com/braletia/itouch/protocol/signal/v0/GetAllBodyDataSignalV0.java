/*
 * Wraps InstructV0.GetStepSleepHeartRateData for the Signal base: code X0,GET,1 with mask GET,1;
 * this class does not read the constant's binaryMask or length.
 */
package com.braletia.itouch.protocol.signal.v0;

import android.support.annotation.NonNull;

import com.braletia.itouch.protocol.Signal;
import com.braletia.itouch.protocol.signal.InstructV0;

/**
 * 查询计步|睡眠|心率
 */
public class GetAllBodyDataSignalV0 extends Signal {

    @NonNull
    @Override
    public String getInstruct() {
        return InstructV0.GetStepSleepHeartRateData.code;
    }

    @Override
    public String getDesc() {
        return InstructV0.GetStepSleepHeartRateData.desc;
    }

    @Override
    public String getMask() {
        return InstructV0.GetStepSleepHeartRateData.mask;
    }
}
