package com.braletia.itouch.protocol.reply;

import com.cyrato.braletia.kit.Helper;
import com.braletia.itouch.define.Unit;
import com.braletia.itouch.protocol.Reply;

/**
 * $LHBT A_SYS B_SYS PS type len DATAS1 DATAS2 DATAS3 #
 * 
 * DATAS1(计量单位)	参考 Unit
 * DATAS2(身高)
 * DATAS3(体重)
 * */
public class GetUnitHeightWeightReply extends Reply {
	public int  unit;
	public int   height;
	public int   weight;
	
	@Override
	protected void setData(String[] datas) {
		super.setData(datas);
		
		// Requires exactly six fields and a non-null datas. Otherwise unit, height and weight stay
		// 0.
		if(datas.length != 6)
			return;
		
		unit = Integer.parseInt(datas[3]);
		
		float leftHeight = Float.parseFloat(datas[4]);
		float leftWeight = Float.parseFloat(datas[5]);
		
		// Values are stored in metric and rounded half up, so 170.4 gives 170 and 170.5 gives 171.
		if(unit == Unit.Imperial.code) {
			// 转回国际单位
			height  = (int)(Helper.inch2Centimeter(leftHeight) + 0.5f);
			weight  = (int)(Helper.mass2Metric(leftWeight)     + 0.5f);
		} else {			// 国际单位
			height  = (int)(leftHeight + 0.5f);				// 厘米
			weight  = (int)(leftWeight + 0.5f);				// 公斤
		}
	}
}
