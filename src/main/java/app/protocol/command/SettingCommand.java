/*
 * Lists the setting and data commands, each with a code, description, mask and a single-bit flag.
 * The constructor prefixes every code with X1, while the mask keeps the unprefixed text. Each flag
 * is a distinct power of two, so several commands can be combined in one int.
 */
package app.protocol.command;

public enum SettingCommand {
    Link("LINK", "Channel HeartBeat", "LINK", 0x01),

    /**
     * SyncTime's mask is only PRSET, shorter than its code.
     */
    SyncTime("PRSET,DATETIME", "同步时间到手表", "PRSET", 0x02),
    SyncLang("PRSET,LANG", "同步语言", "PRSET,LANG", 0x04),
    SyncUnits("PRSET,UNITS,H,W", "同步长度和重量单位", "PRSET,UNITS,H,W", 0x08),
    SetHeightWeight("PRSET,HW_UT", "设置身高和体重", "PRSET,HW_UT", 0x10),

    GetUnitHeightWeight("PRGET,HW_UT", "获取/单位/身高/体重", "PRGET,HW_UT", 0x20),
    CheckSyncData("GET,0", "查询同步信息", "GET,0", 0x40),
    GetStepData("GET,2", "获取计步时间段数据", "GET,2", 0x80),
    GetSleepData("GET,3", "获取睡眠时间段数据", "GET,3", 0x100),
    GetHeartRateData("GET,4", "获取心跳时间段数据", "GET,4", 0x200),
    GetStepSleepHeartRateData("GET,1", "获取计步|睡眠|心跳数据", "GET,1", 0x400),
    SetSleepRange("PRSET,SlpTime", "设置睡眠监测时间", "PRSET,SlpTime", 0x800),
    SetTimeFormat("PRSET,TFMT", "设置时间制式", "PRSET,TFMT", 0x1000);

    public String code;
    public String desc;
    public String mask;
    public int binaryMask;

    SettingCommand(String code, String desc, String mask, int binaryMask) {
        //unified all prefix
        this.code = "X1," + code;
        this.desc = desc;
        this.mask = mask;
        this.binaryMask = binaryMask;
    }
}
