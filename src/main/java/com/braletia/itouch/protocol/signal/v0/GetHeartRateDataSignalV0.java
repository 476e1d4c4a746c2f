/*
 * Deprecated V0 heart-rate query whose instruction X0,GET,4, description and mask GET,4 all come
 * from InstructV0.GetHeartRateData; it adds no data or state of its own.
 */
package com.braletia.itouch.protocol.signal.v0;

import android.support.annotation.NonNull;

import com.braletia.itouch.protocol.Signal;
import com.braletia.itouch.protocol.signal.InstructV0;

/**
 * 获取心率数据
 */
@Deprecated
public class GetHeartRateDataSignalV0 extends Signal {

    @NonNull
    @Override
    public String getInstruct() {
        return InstructV0.GetHeartRateData.code;
    }

    @Override
    public String getDesc() {
        return InstructV0.GetHeartRateData.desc;
    }

    @Override
    public String getMask() {
        return InstructV0.GetHeartRateData.mask;
    }
}
