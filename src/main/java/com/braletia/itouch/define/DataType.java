/*
 * Payload type codes. Signal writes the chosen code as the fourth space-separated token of every
 * frame it builds, and uses Number unless a subclass overrides getDataType.
 */
package com.braletia.itouch.define;

public enum DataType {
	Number(0, "数据型"),
	File(1, "文件型"),
	EncryptNumber(2, "二级加密数据型"),
	WithChecksum(3, "带校验值型");
	
	public int    code;
	public String desc;
	
	private DataType(int code, String desc) {
		this.code = code;
		this.desc = desc;
	}
}
