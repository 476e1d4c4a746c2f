/*
 * Measurement system codes. GetUnitHeightWeightReply converts height and weight back to metric
 * when the unit field equals Imperial's code.
 */
package com.braletia.itouch.define;

/** 单位 */
public enum Unit {
	Metric(		0, "国际单位"),
	Imperial(	1, "英制单位");
	
	public int    code;
	public String desc;
	
	private Unit(int code, String desc) {
		this.code = code;
		this.desc = desc;
	}
}
