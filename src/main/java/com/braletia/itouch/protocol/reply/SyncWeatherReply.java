/*
 * Marks a weather acknowledgement as ok only when the reply has exactly three tokens, with WEATHER
 * second and OK third. The first token is not checked.
 */
package com.braletia.itouch.protocol.reply;

import com.braletia.itouch.protocol.Reply;

public class SyncWeatherReply extends Reply {
	private static final String OK = "OK";
	private static final String WEATHER = "WEATHER";
	
	public boolean ok;
	
	@Override
	protected void setData(String[] datas) {
		super.setData(datas);
		
		ok = (null != datas
			&& datas.length == 3
			&& datas[1].equals(WEATHER)
			&& datas[2].equals(OK));
	}
}
