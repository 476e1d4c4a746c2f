/*
 * Realm model storing a countdown timer: its id, alert ringtone, a delegate holding the display
 * text, total and remaining time, running flag and start mark. RunTask.fromTask copies these into
 * a snapshot, and copyToTask writes back only the remaining time, running flag and start mark.
 * Each public accessor pair goes through the realmGet$ and realmSet$ methods, which read and write
 * the fields directly.
 */
package com.cyrato.braletia.model;

import io.realm.RealmObject;
import io.realm.aa;

public class TimerTask extends RealmObject implements SelectableItem, aa {
	/**
	 * Field name for queries by id; it has to stay equal to the id field's name.
	 */
	public static final String Filed_Id_Key = "id";

	private int id;

	/**
	 * The ringtone title is stored here but not copied into a RunTask, which carries only the URI.
	 */
	private String alertRingtoneTitle;
	private String alertRingtoneUri;
	private SelectableDelegate mDelegate;
	/**
	 * RunTask counts both times in seconds, ticking timeRemain down by one per second.
	 */
	private int totalTime;
	private int timeRemain;
	private boolean running;
	/**
	 * Wall-clock milliseconds; RunTask treats 0 as not started, so no elapsed time is deducted.
	 */
	private long startTime;

	public String alertRingtoneTitle() {
		return realmGet$alertRingtoneTitle();
	}

	public String alertRingtoneUri() {
		return realmGet$alertRingtoneUri();
	}

	@Override
	public SelectableDelegate delegate() {
		// RunTask.fromTask takes the title from this delegate's text.
		return realmGet$mDelegate();
	}

	public int id() {
		return realmGet$id();
	}

	public boolean running() {
		return realmGet$running();
	}

	public long startTime() {
		return realmGet$startTime();
	}

	public int timeRemain() {
		return realmGet$timeRemain();
	}

	public int totalTime() {
		return realmGet$totalTime();
	}

	public void alertRingtoneTitle(String alertRingtoneTitle) {
		realmSet$alertRingtoneTitle(alertRingtoneTitle);
	}

	public void alertRingtoneUri(String alertRingtoneUri) {
		realmSet$alertRingtoneUri(alertRingtoneUri);
	}

	@Override
	public void delegate(SelectableDelegate delegate) {
		realmSet$mDelegate(delegate);
	}

	public void id(int id) {
		realmSet$id(id);
	}

	public void running(boolean running) {
		realmSet$running(running);
	}

	public void startTime(long startTime) {
		realmSet$startTime(startTime);
	}

	public void timeRemain(int timeRemain) {
		realmSet$timeRemain(timeRemain);
	}

	public void totalTime(int totalTime) {
		realmSet$totalTime(totalTime);
	}

	@Override
	public String realmGet$alertRingtoneTitle() {
		return alertRingtoneTitle;
	}

	@Override
	public String realmGet$alertRingtoneUri() {
		return alertRingtoneUri;
	}

	@Override
	public int realmGet$id() {
		return id;
	}

	@Override
	public SelectableDelegate realmGet$mDelegate() {
		return mDelegate;
	}

	@Override
	public boolean realmGet$running() {
		return running;
	}

	@Override
	public long realmGet$startTime() {
		return startTime;
	}

	@Override
	public int realmGet$timeRemain() {
		return timeRemain;
	}

	@Override
	public int realmGet$totalTime() {
		return totalTime;
	}

	@Override
	public void realmSet$alertRingtoneTitle(final String alertRingtoneTitle) {
		this.alertRingtoneTitle = alertRingtoneTitle;
	}

	@Override
	public void realmSet$alertRingtoneUri(final String alertRingtoneUri) {
		this.alertRingtoneUri = alertRingtoneUri;
	}

	@Override
	public void realmSet$id(final int id) {
		this.id = id;
	}

	@Override
	public void realmSet$mDelegate(final SelectableDelegate mDelegate) {
		this.mDelegate = mDelegate;
	}

	@Override
	public void realmSet$running(final boolean running) {
		this.running = running;
	}

	@Override
	public void realmSet$startTime(final long startTime) {
		this.startTime = startTime;
	}

	@Override
	public void realmSet$timeRemain(final int timeRemain) {
		this.timeRemain = timeRemain;
	}

	@Override
	public void realmSet$totalTime(final int totalTime) {
		this.totalTime = totalTime;
	}
}
