/*
 * Lists the watch sync commands with a description, mask and single-bit flag. Codes get an X0
 * prefix, which keeps them apart from SettingCommand entries that share the same GET texts.
 */
package app.protocol.command;

/**
 * Command of watch
 */
public enum WatchCommand {
    // MTK蓝牙透传
    //MTK进入手表应用层，和手表同步数据
    NoteSyncDataV0("MTKSPPForMMI", "通知手表应用层启动同步数据", "MTKSPPForMMI", 0x01),

    //目标设置/身体数据/设置身体数据
    GetWatchParam("PS,GET", "获取目标设置/身体数据", "PS,GET", 0x02),
    SetActivityParams("PS,SET", "设置身体数据", "PS", 0x04),

    SyncWatchWeather("WEATHER", "同步天气数据", "WEATHER", 0x08),
    CheckSyncData("GET,0", "查询同步信息", "GET,0", 0x10),

    GetStepData("GET,2", "获取计步时间段数据", "GET,2", 0x20),
    GetSleepData("GET,3", "获取睡眠时间段数据", "GET,3", 0x40),
    GetHeartRateData("GET,4", "获取心率时间段数据", "GET,4", 0x80),
    GetStepSleepHeartRateData("GET,1", "获取计步|睡眠|心率数据", "GET,1", 0x100);

    public String code;
    public String desc;
    public String mask;
    public int binaryMask;
    public int length;

    WatchCommand(String code, String desc, String mask, int binaryMask) {
        //unified all command code into one prefix
        this.code = "X0," + code;
        // length is measured before the prefix, so it is 6 for PS,SET, not 9.
        this.length = code.length();
        this.desc = desc;
        this.mask = mask;
        this.binaryMask = binaryMask;
    }
}
