/*
 * Parses a combined reply holding step, sleep and heart-rate records into three lists. Each token
 * from index 3 is one record split on '|'. The first field selects the category, and the field
 * count must match that category's layout, or the record is dropped. Step and sleep records keep a
 * day-level date passed through trimDate. Heart-rate records keep the full timestamp in epoch
 * milliseconds.
 */
package com.braletia.itouch.protocol.reply;

import com.cyrato.braletia.kit.LhDateSwitcher;
import com.cyrato.braletia.model.act.HeartRate;
import com.cyrato.braletia.model.act.Sleep;
import com.cyrato.braletia.model.act.Step;
import com.braletia.itouch.define.BodyDataCategory;
import com.braletia.itouch.define.SleepQuality;
import com.braletia.itouch.protocol.Reply;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GetAllBodyDataReply extends Reply {
	public List<Step>		steps;
	public List<Sleep>		sleeps;
	public List<HeartRate> 	heartRates;
	
    @Override
	protected void setData(String[] datas) {
		super.setData(datas);
		
		// With three or fewer tokens the lists stay null rather than empty.
		if(null == datas || datas.length <= 3)
			return;
		
		try {
			steps  		= new ArrayList<>();
			sleeps 		= new ArrayList<>();
			heartRates  = new ArrayList<>();
			
			DateFormat df_Step       = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
			DateFormat df_HeartRate  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
			
			// A ParseException in any record ends the whole loop, and the records parsed before it
			// are kept. NumberFormatException is not caught here.
			for(int i = 3; i < datas.length; i++) {
				/* category|yyyy-MM-dd|... */
				String[] fields = datas[i].split("\\|");
				int      len    = fields.length;
				
				String category = fields[0];
				// Every record is parsed with the day format. DateFormat.parse reads from the
				// start and ignores trailing text, so a full heart-rate timestamp also passes this
				// step.
				Date   date     = df_Step.parse(fields[1]);
				
				// Comparing with "" + code matches the strings "0", "1" and "3". A step record
				// needs category|date|steps|distance|calorie.
				if(category.equals("" + BodyDataCategory.Step.code) && len == 5) {						// 计步
					Step step = parseStep(fields, date);
					
					steps.add(step);
				} else if(category.equals("" + BodyDataCategory.Sleep.code) && len == 5) {				// 睡眠
					Sleep sleep = parseSleep(fields, date);
					
					sleeps.add(sleep);
				} else if(category.equals("" + BodyDataCategory.HeartRate.code) && len == 3) {			// 心率
					// The timestamp is parsed again with the full format, so the time of day is
					// kept.
					HeartRate heartRate = parseHeartRate(fields, df_HeartRate.parse(fields[1]));
					
					heartRates.add(heartRate);
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
    
    private Step parseStep(String[] fields, Date date) {
    	Step step = new Step();
	
    	step.date(LhDateSwitcher.trimDate(date));
		step.steps(Integer.parseInt(fields[2]));
		step.distance(Integer.parseInt(fields[3]));
		step.calorie(Integer.parseInt(fields[4]));
		
		return step;
    }
    
    private Sleep parseSleep(String[] fields, Date date) {
    	Sleep sleep = new Sleep();
		
		sleep.date(LhDateSwitcher.trimDate(date));
		
		int totalMinutes  = Integer.parseInt(fields[2]);
		int sleepDuration = Integer.parseInt(fields[3]);
		int quality 	  = Integer.parseInt(fields[4]);
		
		// Only totalMinutes is recorded, as deep or shallow sleep by quality. An awake record
		// yields a Sleep that carries only its date.
		if(quality == SleepQuality.Sober.code) {
			// 清醒时不计入
		} else if(quality == SleepQuality.Deep.code) {			// 深睡时长
			sleep.deepSleep(totalMinutes);
		} else if(quality == SleepQuality.Shallow.code) {		// 浅睡时长
			sleep.shallowSleep(totalMinutes);
		}
		
		return sleep;
    }
    
    private HeartRate parseHeartRate(String[] fields, Date date) {
    	HeartRate heartRate = new HeartRate();
		
		heartRate.date(date.getTime());
		heartRate.rate(Integer.parseInt(fields[2]));
		
		return heartRate;
    }
}
