package app.protocol;

/**
 * 通信命令
 */
public interface Command {
    //命令
    String getCode();

    //命令描述
    String getDesc();

    //构建要发送的命令包
    String encode();

    //WatchCommand枚举预设的命令标记
    String getMask();
}
