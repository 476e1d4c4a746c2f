/*
 * V0 command that sends a step figure together with height and weight to the watch; height and
 * weight are read from DataPool when the signal is created.
 */
package com.braletia.itouch.protocol.signal.v0;

import android.support.annotation.NonNull;

import com.cyrato.braletia.core.DataPool;
import com.braletia.itouch.protocol.Signal;
import com.braletia.itouch.protocol.signal.InstructV0;

/**
 * 设置身体数据
 */
public class SetBodyParamsSignalV0 extends Signal {
    private int steps;
    private int height;
    private int weight;

    public SetBodyParamsSignalV0(int steps) {
        this.steps = steps;
        // These values are copied at construction, so later DataPool changes do not reach a signal
        // that is already built.
        this.height = DataPool.height();
        this.weight = DataPool.weight();
    }

    @NonNull
    @Override
    public String getInstruct() {
        return InstructV0.SetBodyParams.code;
    }

    @Override
    public String getDesc() {
        return InstructV0.SetBodyParams.desc;
    }

    /**
     * 目标设置/身体数据 指令
     * msg = 步数|身高|体重
     *
     * @return 步数|身高|体重
     */
    @Override
    public String getData() {
        // For steps 8000, height 170 and weight 65 this returns 8000|170|65.
        return steps + "|" + height + "|" + weight;
    }

    @Override
    public String getMask() {
        // The mask is PS, which is shorter than the PS,SET suffix inside the code X0,PS,SET.
        return InstructV0.SetBodyParams.mask;
    }
}
