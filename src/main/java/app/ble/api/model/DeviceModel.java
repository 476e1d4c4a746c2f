/*
 * Enumerates device models by string code with a readable description, and maps codes back to
 * constants.
 */
package app.ble.api.model;

public enum DeviceModel {
    _2502("2502", "旧版设备"), _2502_GH("2502_GH", "新版设备(支持心率功能)");
    public String code;
    public String desc;

    DeviceModel(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Matches ignoring case, so "2502_gh" gives _2502_GH; an unknown code returns null, and a null
     * code throws because equalsIgnoreCase is called on it.
     */
    public static DeviceModel fromCode(String code) {
        if (code.equalsIgnoreCase(_2502.code))
            return _2502;
        if (code.equalsIgnoreCase(_2502_GH.code))
            return _2502_GH;
        return null;
    }
}
