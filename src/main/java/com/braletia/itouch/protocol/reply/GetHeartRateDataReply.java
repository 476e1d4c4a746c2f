/*
 * Reads one live heart-rate reading from token 3, laid out as state|rate. state is stored as
 * given, and the HeartRate carries only the rate, with no date set.
 */
package com.braletia.itouch.protocol.reply;

import com.cyrato.braletia.model.act.HeartRate;
import com.braletia.itouch.protocol.Reply;

/**
 * $LHBT A_SYS B_SYS type len DATAS1|DATAS2
 * DATAS1(心率状态)
 * DATAS2(心率数据)
 * */
public class GetHeartRateDataReply extends Reply {
	/** 心率状态 */
	public int		  state;
	public HeartRate heartRate;
	
	@Override
	protected void setData(String[] datas) {
		super.setData(datas);
		
		if(null == datas || datas.length <= 3)
			return;
		
		// Token 3 must have at least two '|'-separated numeric fields, or parsing throws.
		String[] fields = datas[3].split("\\|");
		int HeartRateData;
		
		state = Integer.parseInt(fields[0]);
		
		if(state == 1) {
			
		} else if(state == 0) {
			
		} else {
			
		}
		
		HeartRateData = Integer.parseInt(fields[1]);
		
		heartRate = new HeartRate();
		heartRate.rate(HeartRateData);				// 心率
	}
}
