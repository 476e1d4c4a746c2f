/*
 * Holds a device reply's raw header and tokens and lets it be re-typed as a specific reply
 * subclass. wrap(Class) builds the subclass through its no-arg constructor and copies every field
 * across. It then calls setData, so the subclass parses datas, whose payload starts at index 3.
 */
package com.braletia.itouch.protocol;

import com.braletia.bluetooth.model.IReply;

import hx.kit.log.Log4Android;

public class Reply implements IReply {
	public String   original;
	public int      dataType;
	public int      dataLen;
	public String   protocolVersion;	// 协议版本
	public String   dataStr;
	public String[] datas;
	
	protected void setData(String[] datas) {
		this.datas = datas;
	}
	
	private <R extends Reply> R wrap(R r) {
		r.original		 	= original;
    	r.dataType       	= dataType;
    	r.dataLen        	= dataLen;
    	r.protocolVersion	= protocolVersion;
    	r.dataStr			= dataStr;
    	r.datas          	= datas;
    	r.setData(datas);
		
		return r;
	}
	
	/**
	 * Instantiation or access failures print a stack trace and return null. Exceptions thrown by a
	 * subclass's setData, such as NumberFormatException, are not caught and reach the caller.
	 */
	public <R extends Reply> R wrap(Class<R> clazz) {
		R r = null;
		
		try {
			r = clazz.newInstance();
			
			if(null == r) {
				Log4Android.e(this, "Reply实例:\t" + clazz.getName() + "\t" + "wrap转换失败");
			} else {
		    	wrap(r);
			}
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		
		return r;
	}
}
