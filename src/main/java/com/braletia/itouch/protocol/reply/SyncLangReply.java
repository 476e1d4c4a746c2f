/*
 * Stores the language token and lets callers confirm that it matches the language they sent.
 */
package com.braletia.itouch.protocol.reply;

import android.text.TextUtils;

import com.braletia.itouch.protocol.Reply;

/**
 * $LHBT A_SYS B_SYS LANG type len LANGVALUE
 * */
public class SyncLangReply extends Reply {
	private String lang;
	
	@Override
	protected void setData(String[] datas) {
		super.setData(datas);
		
		// lang is set only when the reply has exactly four tokens, and it stays null otherwise.
		if(null != datas && datas.length == 4)
			lang = datas[3];
	}
	
	/**
	 * TextUtils.equals treats two nulls as equal, so check(null) is true when no language token
	 * arrived.
	 */
	public boolean check(String lang) {
		return TextUtils.equals(this.lang, lang);
	}
}
