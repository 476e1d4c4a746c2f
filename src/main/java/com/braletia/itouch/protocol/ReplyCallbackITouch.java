/*
 * Adapts the generic reply callback by casting each IReply to Reply and passing it to
 * onReply(Reply), which subclasses override. An argument that is not a Reply throws
 * ClassCastException.
 */
package com.braletia.itouch.protocol;

import com.braletia.bluetooth.model.IReply;
import com.braletia.bluetooth.model.ReplyCallback2;

public class ReplyCallbackITouch extends ReplyCallback2 {
	@Override
	public void onReply(IReply iReply) {
		onReply((Reply)iReply);
	}
	
	public void onReply(Reply reply) {}
}
