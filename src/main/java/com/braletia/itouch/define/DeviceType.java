/*
 * Device models that the device reports as a string code. CheckSyncDataReply resolves its model
 * field through get and treats _2502_GH as the model that supports heart rate.
 */
package com.braletia.itouch.define;

public enum DeviceType {
	_2502(			"2502", 	"旧版设备"),
	_2502_GH(		"2502_GH",	"新版设备(支持心率功能)");
	
	public  String code;
	public  String desc;
	
	private DeviceType(String code, String desc) {
		this.code = code;
		this.desc = desc;
	}
	
	/**
	 * Compares code with each constant's code, ignoring case, and returns null when neither
	 * matches. code must be non-null because equalsIgnoreCase is called on it.
	 */
	public static DeviceType get(String code) {
		if(code.equalsIgnoreCase(_2502.code))
			return _2502;
		
		if(code.equalsIgnoreCase(_2502_GH.code))
			return _2502_GH;
		
		return null;
	}
}
