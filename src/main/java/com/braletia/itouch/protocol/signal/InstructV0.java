/*
 * Catalogue of the V0 watch commands: each constant keeps its wire code, a description, a mask
 * string and a one-bit flag, and the v0 signal classes read these fields instead of writing the
 * strings themselves.
 */
package com.braletia.itouch.protocol.signal;

/**
 * 指令
 */
public enum InstructV0{
    NoteSyncDataV0("MTKSPPForMMI", "通知手表应用层启动同步数据", "MTKSPPForMMI", Integer.parseInt("000000000001" , 2)),
    GetWatchParam("PS,GET", "获取目标设置/身体数据", "PS,GET", Integer.parseInt("000000000010" , 2)),
    SetBodyParams("PS,SET", "设置身体数据", "PS", Integer.parseInt("000000000100" , 2)),
    SyncWatchWeather("WEATHER", "同步天气数据", "WEATHER", Integer.parseInt("000000001000" , 2)),
    CheckSyncData("GET,0", "查询同步信息", "GET,0", Integer.parseInt("000000010000" , 2)),
    GetStepData("GET,2", "获取计步时间段数据", "GET,2", Integer.parseInt("000000100000" , 2)),
    GetSleepData("GET,3", "获取睡眠时间段数据", "GET,3", Integer.parseInt("000001000000" , 2)),
    GetHeartRateData("GET,4", "获取心率时间段数据", "GET,4", Integer.parseInt("000010000000" , 2)),
    GetStepSleepHeartRateData("GET,1", "获取计步|睡眠|心率数据", "GET,1", Integer.parseInt("000100000000" , 2));

    /**
     * Every suffix gets the X0, prefix and its length is recorded; for GetStepData this gives code
     * X0,GET,2 and length 5, and binaryMask parses binary 000000100000 to 32.
     */
    InstructV0(String code_suffix, String desc, String mask, int binaryMask) {
        this.code = "X0," + code_suffix;
        this.length = code_suffix.length();
        this.desc = desc;
        this.mask = mask;
        this.binaryMask = binaryMask;
    }

    public String code;
    public int binaryMask;
    public int length;
    public String desc;
    public String mask;
}
