/*
 * Four string getters for a command: signal, mask, desc, instruct.
 */
package com.braletia.bluetooth.model;

public interface ISignal {
    public String getSignal();

    public String getMask();

    String getDesc();

    public String getInstruct();
}
