/*
 * A working copy of a countdown timer's state that can travel in a Bundle or Parcel and be written
 * back to its stored TimerTask. timeRemain counts seconds, and startTime is a millisecond
 * wall-clock mark. tick moves both on by one second. start and resumeIfRunning call adjustElapse,
 * which subtracts the whole seconds passed since startTime and resets to totalTime once the time
 * has run out.
 */
package com.cyrato.braletia.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateFormat;

import lib.util.log.Logger;

/**
 * 任务执行快照
 */
public class RunTask implements Parcelable {
	public int id;
	public String title;
	public int totalTime;
	public int timeRemain;
	public String alertUri;
	public long startTime = 0L;
	boolean running;

	public boolean isExpired() {
		// A tick past zero makes timeRemain negative, which is what counts as expired here; zero
		// itself does not.
		return timeRemain < 0;
	}

	public Bundle toBundle() {
		Bundle b = new Bundle();
		b.putInt("id", id);
		b.putString("title", title);
		b.putInt("totalTime", totalTime);
		b.putInt("timeRemain", timeRemain);
		b.putLong("startTime", startTime);
		b.putBoolean("running", isRunning());
		b.putString("alertUri", alertUri);
		return b;
	}

	public void pause() {
		log("----PAUSE----" + "Remain:" + timeRemain + "|" + "StartTime:" + formatStartTime());
		running = false;
	}

	public float getProgress() {
		// Returns the remaining fraction, so 30 of 120 seconds gives 0.25, and 0 once nothing is
		// left.
		if(timeRemain <= 0) {
			return 0;
		}

		return Integer.valueOf(timeRemain).floatValue() / Integer.valueOf(totalTime).floatValue();
	}

	public void reset() {
		log("Restore timer task.");
		timeRemain = totalTime;
		running = false;
		startTime = 0L;
	}

	public boolean isRunning() {
		return running;
	}

	public void start() {
		// A running task first has its elapsed time taken off. If that used it up, reset clears
		// running, and the next branch starts it afresh from totalTime with startTime set to now.
		if(isRunning()) {
			adjustElapse();
		}
		if(!isRunning()) {
			this.startTime = System.currentTimeMillis();
		}

		log("----START----" + "Remain:" + timeRemain + "|" + "StartTime:" + formatStartTime());
		running = true;
	}

	public void tick() {
		timeRemain--;
		// startTime moves on with each tick, so that timeRemain is still the time left from
		// startTime on, and a saved running task has its elapsed time deducted once.
		startTime += 1000;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields are written in a fixed order that any reader must follow; title is not included.
		dest.writeInt(this.id);
		dest.writeInt(this.totalTime);
		dest.writeInt(this.timeRemain);

		dest.writeLong(this.startTime);
		dest.writeByte(this.running ? (byte) 1 : (byte) 0);
		dest.writeString(this.alertUri);
	}

	public static final Creator<RunTask> CREATOR = new RunTaskCreator();

	public static RunTask fromTask(TimerTask task) {
		RunTask rt = new RunTask();
		rt.id = task.id();
		rt.title = task.delegate().text();
		rt.running = task.running();
		rt.totalTime = task.totalTime();
		rt.timeRemain = task.timeRemain();
		rt.startTime = task.startTime();
		rt.alertUri = task.alertRingtoneUri();
		Logger.info("RunTask", "snapshot:" + rt.id + "|" + rt.title + "|" + rt.running + "|" + rt.timeRemain + "|" + rt.formatStartTime());
		return rt;
	}

	public boolean resumeIfRunning() {
		if(isRunning()) {
			adjustElapse();
		}

		// False when the task was paused, or when the adjustment used up the rest of the time and
		// reset it.
		boolean result = this.isRunning() && this.timeRemain > 0;
		log("adjustElapseOrStart:" + "running:" + this.isRunning() + "|" + "remain:" + timeRemain + "|" + "start:" + result);
		return result;
	}

	private void adjustElapse() {
		long nowTime = System.currentTimeMillis();
		// Elapsed seconds are rounded to the nearest whole, and a startTime of 0 means no time has
		// passed. With 60 s left and a start 12.4 s ago, elapse is 12, leaving 48 with startTime
		// moved to now.
		int elapse = startTime == 0 ? 0 : (int)((nowTime - startTime) / 1000f + 0.5f);
		if(elapse >= timeRemain) {
			log("remain:" + timeRemain + "\telapsed:" + elapse + "\trestore.");

			reset();
		} else {
			startTime = nowTime;
			timeRemain -= elapse;

			log("Adjust elapse [remain:" + timeRemain + "\telapsed:" + elapse + "]");
		}
	}

	private String formatStartTime() {
		return DateFormat.format("HH:mm:ss", startTime).toString();
	}

	private void log(String message) {
		Logger.debug(this, id + "\t" + message);
	}

	public void copyToTask(TimerTask task) {
		task.timeRemain(timeRemain);
		task.running(isRunning());
		task.startTime(startTime);
		Logger.info(this, id + "|" + title + "|" + task.timeRemain() + "|" + task.running() + "|" + formatStartTime());
	}

	public static RunTask fromBundle(Bundle bundle) {
		RunTask task = new RunTask();
		task.id = bundle.getInt("id");
		task.title = bundle.getString("title");
		task.totalTime = bundle.getInt("totalTime");
		task.timeRemain = bundle.getInt("timeRemain");
		task.startTime  = bundle.getLong("startTime");
		task.running = bundle.getBoolean("running");
		task.alertUri = bundle.getString("alertUri");
		return task;
	}

}
