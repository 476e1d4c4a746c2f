/*
 * Codes that identify the record categories in body-data replies. GetAllBodyDataReply compares the
 * first field of each record with these codes, as strings.
 */
package com.braletia.itouch.define;

public enum BodyDataCategory {
	Step(0, "计步数据"),
	Sleep(1, "睡眠数据"),
	HeartRate(3, "心率数据");
	
	public int   code;
	public String desc;
	
	private BodyDataCategory(int code, String desc) {
		this.code = code;
		this.desc = desc;
	}
}
