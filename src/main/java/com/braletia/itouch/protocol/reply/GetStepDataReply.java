/*
 * Parses step history into one Step per trimmed date. Each token from index 3 has the layout
 * timestamp|steps|distance|calorie. Distance and calories are read as floats and the hour of day
 * is recorded. Records from the same date are merged by add.
 */
package com.braletia.itouch.protocol.reply;

import com.cyrato.braletia.kit.LhDateSwitcher;
import com.cyrato.braletia.model.act.Step;
import com.braletia.itouch.protocol.Reply;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * $LHBT  BSYS type len DATAS1|DATAS2|DATAS3|DATAS4|...
 * DATAS1(时间)      格式: yyyy-MM-dd HH:mm:ss
 * DATAS2(步数)
 * DATAS3(距离)
 * DATAS4(卡路里)
*/
public class GetStepDataReply extends Reply {
	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	
	public List<Step> steps;
	
    @Override
    protected void setData(String[] datas)  {
		super.setData(datas);
		
		if(null == datas || datas.length <= 3)
			return;
		
		steps          = new ArrayList<>();
		
		Calendar        cal = Calendar.getInstance();
		DateFormat      sdf = new SimpleDateFormat(DATE_FORMAT, Locale.CHINA);
		
		for(int i = 3; i < datas.length; i++) {
			/* yyyy-MM-dd HH:mm:ss|steps|distance|calorie */
			String[] fields = datas[i].split("\\|");
			
			// Records without exactly four fields are skipped silently.
			if(fields.length != 4)
				continue;
			
			// A bad timestamp skips only this record. A non-numeric count throws
			// NumberFormatException, which propagates out of setData.
			try {
				cal.setTime(sdf.parse(fields[0]));
				
				long date = LhDateSwitcher.trimDate(cal.getTime());
				int  hour = cal.get(Calendar.HOUR_OF_DAY);
				
				int   stepNum		= Integer.parseInt(fields[1]);
				float distance	 	= Float.parseFloat(fields[2]);
				float calories		= Float.parseFloat(fields[3]);
				
				Step step = new Step();
				
				step.hour(hour);
				step.date(date);
				
				step.steps(stepNum);
				step.distance(distance);
				step.calorie(calories);
				
				add(date, step);
			} catch (ParseException e) {
				
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * The first entry with an equal date absorbs the record through Step.add. Otherwise the record
	 * is appended, so the list keeps one entry per date in arrival order.
	 */
	private void add(long date, Step step) {
		for(Step s : steps) {
			if(s.date() == date) {
				s.add(step);
				return;
			}
		}
		
		step.date(date);
		steps.add(step);
	}
}
