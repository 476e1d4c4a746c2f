/*
 * Sleep quality codes. The sleep parsers add a record's minutes as deep or shallow sleep by
 * matching these codes, and they add nothing for the awake code.
 */
package com.braletia.itouch.define;

public enum SleepQuality {
	Sober(0, "清醒"),
	Shallow(1, "浅睡眠"),
	Deep(2, "深睡眠");
	
	public int    code;
	public String desc;
	
	private SleepQuality(int code, String desc) {
		this.code = code;
		this.desc = desc;
	}
}
