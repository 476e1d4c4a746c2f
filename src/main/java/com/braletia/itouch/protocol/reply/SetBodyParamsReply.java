/*
 * Marks a body-parameter acknowledgement as ok only when the reply has exactly three tokens and
 * the second and third are PS and RET. The first token is not checked.
 */
package com.braletia.itouch.protocol.reply;

import com.braletia.itouch.protocol.Reply;

public class SetBodyParamsReply extends Reply {
	public boolean ok;
	
	@Override
	protected void setData(String[] datas) {
		super.setData(datas);
		
		ok = (null != datas
			&& datas.length == 3
			&& datas[1].equals("PS")
			&& datas[2].equals("RET"));
	}
}
