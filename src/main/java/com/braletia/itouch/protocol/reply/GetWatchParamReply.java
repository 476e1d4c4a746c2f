/*
 * Reads the step goal, height and weight from token 3. For example, "8000|170|65" gives stepGoal
 * 8000, height 170 and weight 65.
 */
package com.braletia.itouch.protocol.reply;

import com.braletia.itouch.protocol.Reply;

/**
 * $LHBT A_SYS B_SYS PS type len DATAS1|DATAS2|DATAS3 #
 * 
 * DATAS1(计步目标)
 * DATAS2(身高)
 * DATAS3(体重)
 * */
public class GetWatchParamReply extends Reply {
	public int  stepGoal;
	public int  height;
	public int  weight;
	
	@Override
	protected void setData(String[] datas) {
		super.setData(datas);

		// datas must be non-null, and any length other than 4 leaves all three values at 0.
		if(datas.length != 4)
			return;
		
		String[] fields = datas[3].split("\\|");
		
		stepGoal = Integer.parseInt(fields[0]);
		height   = Integer.parseInt(fields[1]);
		weight   = Integer.parseInt(fields[2]);
	}
}
