/*
 * Parses sleep history into one Sleep entry per trimmed date. Each token from index 3 has the
 * layout timestamp|state|totalMinutes|sleepDuration|quality. Each record's minutes go to deep or
 * shallow sleep by quality, its hour of day is set, and add merges records that share a date.
 */
package com.braletia.itouch.protocol.reply;

import com.cyrato.braletia.kit.LhDateSwitcher;
import com.cyrato.braletia.model.act.Sleep;
import com.braletia.itouch.define.SleepQuality;
import com.braletia.itouch.protocol.Reply;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class GetSleepDataReply extends Reply {
	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	public List<Sleep> sleeps;
	
	@Override
	protected void setData(String[] datas) {
		super.setData(datas);
		
		if(null == datas || datas.length <= 3)
			return;
		
		sleeps          = new ArrayList<>();
		
		Calendar        cal = Calendar.getInstance();
		DateFormat      sdf = new SimpleDateFormat(DATE_FORMAT, Locale.CHINA);
		
		for(int i = 3; i < datas.length; i++) {
			/* yyyy-MM-dd HH:mm:ss|state|totalMinutes|sleepDuration|sleepQuality */
			String[] fields = datas[i].split("\\|");
			
			// Records without exactly five fields are skipped silently.
			if(fields.length != 5)
				continue;
			
			// A ParseException skips only this record and the loop continues.
			// NumberFormatException is not caught.
			try {
				Sleep sleep = new Sleep();
				
				cal.setTime(sdf.parse(fields[0]));
				
				long date = LhDateSwitcher.trimDate(cal.getTime());
				int  hour = cal.get(Calendar.HOUR_OF_DAY);
				
				int totalMinutes  = Integer.parseInt(fields[2]);
				int sleepDuration = Integer.parseInt(fields[3]);
				int quality 	  = Integer.parseInt(fields[4]);
				
				if(quality == SleepQuality.Sober.code) {
					// 清醒时不计入
				} else if(quality == SleepQuality.Deep.code) {			// 深睡时长
					sleep.deepSleep(totalMinutes);
				} else if(quality == SleepQuality.Shallow.code) {		// 浅睡时长
					sleep.shallowSleep(totalMinutes);
				}
				
				sleep.hour(hour);
				sleep.date(date);
				
				add(date, sleep);
			} catch (ParseException e) {
				
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Linear search by date value. A record whose date is already in the list is merged through
	 * Sleep.add into that entry, so two records from the same day leave a single entry. Entries
	 * stay in first-seen order.
	 */
	private void add(long date, Sleep sleep) {
		for (Sleep s : sleeps) {
			if (s.date() == date) {
				s.add(sleep);
				return;
			}
		}
		sleep.date(date);
		sleeps.add(sleep);
	}
}
