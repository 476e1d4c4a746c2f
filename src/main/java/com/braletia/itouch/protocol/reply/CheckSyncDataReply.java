package com.braletia.itouch.protocol.reply;

import com.braletia.itouch.define.DeviceType;
import com.braletia.itouch.protocol.Reply;

/**
 * $LHBT A_SYS B_SYS type len	
 * DEV_ID(设备型号)
 * DEV_VER(固件版本)
 * */
public class CheckSyncDataReply extends Reply {
	private DeviceType devType;
	
	public String  devVersion;
	
	@Override
    protected void setData(String[] datas) {
    	super.setData(datas);
    	
    	// With fewer than five fields, devType stays null and devVersion stays unset.
    	if(null == datas || datas.length < 5)
    		return;
    	
    	this.devType = DeviceType.get(datas[3]);
    	this.devVersion = datas[4];
    }
	
	public boolean ifSupportHeartRate() {
		// An unknown or missing device type counts as no heart rate support.
		return null != devType && devType == DeviceType._2502_GH;
	}
}
