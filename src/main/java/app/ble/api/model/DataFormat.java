/*
 * Enumerates data formats, each pairing a numeric code from 0 to 3 with a readable description.
 */
package app.ble.api.model;

public enum DataFormat {
    Number(0, "数据型"), File(1, "文件型"), EncryptNumber(2, "二级加密数据型"),
    WithChecksum(3, "带校验值型");
    public int code;
    public String desc;

    DataFormat(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
