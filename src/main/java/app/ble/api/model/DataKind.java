/*
 * Enumerates data kinds with codes 0, 1 and 3, so HeartRate has ordinal 2 but code 3.
 */
package app.ble.api.model;

public enum DataKind {
    Step(0, "计步数据"), Sleep(1, "睡眠数据"),
    HeartRate(3, "心率数据");
    public int code;
    public String desc;

    DataKind(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
