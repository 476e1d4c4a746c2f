/*
 * Defines the shared constants used across the app: string keys for stored settings and table
 * entries, and bit-flag masks for alert and screening options. The keys are plain strings, so any
 * reader and writer of the same value must use the same constant. The flags are single bits and
 * are meant to be combined with | and tested with &.
 */
package com.cyrato.braletia.core;

/**
 * DataPool 通用类型定义
 * 1、方便采用 String、int等定义一些统一使用的对象（Key, 数组）；
 * 2、方便代码查找使用
 */
public interface IDataPool {
    /**
     * Interface fields are implicitly public static final, so each constant is a compile-time
     * shared value whether or not the modifiers are written.
     */
    public final static String Field_DevTitle = "_DevTitle";

    //region sp 使用的键值
    // 城市名称
    public final static String SpKey_CityName = "cityName";
    // 性别
    public final static String SpKey_GenderIdx = "genderIdx";
    // 语言
    public final static String SpKey_LanguageIdx = "languageIdx";
    // 单位
    public final static String SpKey_UnitIdx = "unitIdx";
    // 时间格式
    public final static String SpKey_TimeIdx = "timeIdx";
    // 体重
    public final static String SpKey_Weight = "weight";
    // 身高
    public final static String SpKey_Height = "height";
    // 最大心率
    public final static String SpKey_MaxHeartrate = "maxHeartRate";
    //存储键值 手表本地是否存在心率数据
    public final static String SpKey_HeartRateSupport = "heartRateSupport";

    //摄入型卡路里值
    public final static String SpKey_DailyCaloriesConsumed = "dailyCaloriesConsumed";
    //消耗型卡路里值
    public final static String SpKey_DailyCaloriesBurned = "dailyCaloriesBurned";
    //每日步数
    public final static String SpKey_DailyStep = "dailyStep";

    // 连接名称
    public final static String SpKey_ConnectDeviceName = "connectedBtDeviceName";
    // 连接 mac
    public final static String SpKey_ConnectBtDeviceMac = "connectedBtDevice";
    // dev3连接 mac
    public final static String SpKey_ConnectDevice3Mac = "connectedDevice3Mac";
    // dev4连接 mac
    public final static String SpKey_ConnectDevice4Mac = "connectedDevice4Mac";

    //table 使用的 key
    //提醒设定
    public final static String SpKey_Alert = "_alert";
    //日程化 设定
    public final static String SpKey_Screen = "_screen";
    //endregion

    /**
     * alert
     */
    int Flag_AlertRing = Integer.parseInt("0001", 2);
    /**
     * Each flag is parsed from a base-2 string, so Ring is 1, Vibrate is 2 and DeviceDisconnect is
     * 4. Because no two share a bit, Flag_AlertAll works out to 1|2|4 = 7.
     */
    int Flag_AlertVibrate = Integer.parseInt("0010", 2);
    int Flag_AlertDeviceDisconnect = Integer.parseInt("0100", 2);
    // Alert Setup
    int Flag_AlertAll = Flag_AlertRing | Flag_AlertVibrate | Flag_AlertDeviceDisconnect;

    /**
     * sms stream
     */
    int Flag_ScreenCalls = Integer.parseInt("00000001", 2);
    /**
     * The screening flags take one bit each, from 1 for calls up to 64 for the pass-through
     * filter, so any mix fits within the low seven bits of an int.
     */
    int Flag_ScreenMessages = Integer.parseInt("00000010", 2);
    int Flag_ScreenNotifications = Integer.parseInt("00000100", 2);
    int Flag_SilenceScreenedAudio = Integer.parseInt("00001000", 2);
    int Flag_SilenceScreenedVibration= Integer.parseInt("00010000", 2);
    int Flag_AutoReply = Integer.parseInt("00100000", 2);
    /**
     * Flag_DrivingHold ORs the first five bits, 1+2+4+8+16 = 31. It leaves AutoReply (32) and
     * PassThroughFilter (64) unset.
     */
    int Flag_PassThroughFilter = Integer.parseInt("01000000", 2);
    // Driving
    int Flag_DrivingHold = Flag_ScreenCalls | Flag_ScreenMessages | Flag_ScreenNotifications
            | Flag_SilenceScreenedAudio | Flag_SilenceScreenedVibration;
}
