/*
 * One recorded walk: the start time key, distance, duration, step count and path. Points are kept
 * twice. A LinkedBlockingDeque serves drawing, and "lat,lon" strings in a RealmList serve storage.
 * addPoint writes both, and restorePoints rebuilds the deque from the strings after loading.
 * writeToParcel and the creator carry the deque, not the string list. The format methods turn the
 * counters into display text, and tickAndFormatDuration adds one to the duration on each call.
 */
package com.draretra.braletia;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.google.android.gms.maps.model.LatLng;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.fa;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingDeque;

@SuppressLint("DefaultLocale")
public class StepTrailHolder implements RealmModel, Parcelable, fa {
	/**
	 * Reads the fields back in the order writeToParcel writes them.
	 */
	public static final Creator<StepTrailHolder> CREATOR = new StepTrailHolderCreator();

	/**
	 * Creation time in milliseconds, used as the Realm primary key.
	 */
	@PrimaryKey
	public long startTime;
	/**单位为米*/
	public long distance;
	/**
	 * Counted in seconds, as formatDuration shows. It is -1 after construction; the first tick or
	 * restorePoints brings it to 0.
	 */
	public long duration;
	/** 步数 */
	public int steps;
	/**
	 * The in-memory path, kept outside the stored fields, so it has to be rebuilt by restorePoints
	 * after loading.
	 */
	public LinkedBlockingDeque<LatLng> points;
	/** 经纬度集合 */
	public RealmList<String> pointStrings;

	public StepTrailHolder() {
		// Realm proxy instances set up their object context first.
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
		// Overwritten by the Parcel creator when a holder is rebuilt from a parcel.
		setStartTime(new Date().getTime());
		setDistance(0);
		setDuration(-1);
		points = new LinkedBlockingDeque<>();
		setPointStrings(new RealmList<>());
	}

	public void addDistance(long _distance) {
		setDistance(realmGet$distance() + _distance);
	}

	/**
	 * Rebuilds the deque from the strings, so a second call gives the same points. Strings
	 * without exactly two comma-separated parts are skipped. A part that is not a number throws
	 * NumberFormatException.
	 */
	public void restorePoints() {
		points = new LinkedBlockingDeque<>();
		// A -1 duration becomes 0, so ticking and formatting start from zero.
		if (realmGet$duration() == -1) setDuration(0);
		if (realmGet$pointStrings() != null) {
			for (String pString : (RealmList<String>) realmGet$pointStrings()) {
				if (TextUtils.isEmpty(pString)) continue;
				if (pString.contains(",")) {
					String[] split = pString.split(",");
					if (split.length != 2) continue;
					LatLng latLng = new LatLng(Double.parseDouble(split[0]), Double.parseDouble(split[1]));
					points.offer(latLng);
				}
			}
		}
	}

	public String formatStartTime() {
		return DateFormat.format("yyyy-MM-dd HH:mm:ss", realmGet$startTime()).toString();
	}

	public String formatDuration() {
		// For example, 3725 seconds gives 1 hour, 2 minutes and 5 seconds, shown as "01:02:05".
		int h = (int) (realmGet$duration() / 3600);
		int m = (int) (realmGet$duration() % 3600 / 60);
		int s = (int) (realmGet$duration() % 3600 % 60);
		return String.format("%1$02d:%2$02d:%3$02d", h, m, s);
	}

	public LatLng[] getPoints() {
		// An absent deque yields an empty array, which ATrailReview treats as nothing to draw.
		if (points == null) return new LatLng[0];
		LatLng[] ps = new LatLng[points.size()];
		return points.toArray(ps);
	}

	public String formatDistance() {
		// Metres go to kilometres and are then divided by 1.609344; for example, 5000 gives
		// "3.11". The decimal separator follows the default locale.
		return String.format("%1$.2f", realmGet$distance() / 1000.0f / 1.609344f);
	}

	public boolean isPointsEmpty() {
		return points == null || points.isEmpty();
	}

	public String formatPace() {
		// Metres per second, then 1000 divided by that gives seconds per 1000. For example, 1000
		// in 300 s gives 3.333, then 300 s, shown as "5'0''". A zero duration or distance gives
		// "0'0''".
		float pace = realmGet$duration() == 0L ? 0 : (float) realmGet$distance() / realmGet$duration();
		pace = pace == 0.0f ? 0 : 1000 / pace;
		int p = (int) pace / 60;
		pace = (int) pace % 60;
		return String.format("%1$d'%2$d''", p, (int) pace);
	}

	public LatLng getLastPoint() {
		// Returns null when no point has been added.
		return points.peekLast();
	}

	public boolean hasMovedEnough() {
		// Strictly more than 10 metres of accumulated distance.
		return realmGet$distance() > 10;
	}

	public String formatSteps() {
		return String.valueOf(realmGet$steps());
	}

	public String tickAndFormatDuration() {
		setDuration(realmGet$duration() + 1);
		return formatDuration();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeLong(realmGet$startTime());
		parcel.writeLong(realmGet$distance());
		parcel.writeLong(realmGet$duration());
		parcel.writeInt(realmGet$steps());
		// The deque is copied into a typed list for the parcel. The writes above must keep the
		// order the creator reads.
		parcel.writeTypedList(new ArrayList<>(points));
	}

	@SuppressLint("DefaultLocale")
	public void addPoint(LatLng point) {
		// Null points are dropped, so the deque and the string list stay in step.
		if (point == null) return;
		this.points.offer(point);
		// Locale.US keeps '.' as the decimal point, so the single comma is the only separator
		// restorePoints splits on. %f gives six decimals, so 39.9, 116.4 is stored as
		// "39.900000,116.400000".
		realmGet$pointStrings().add(String.format(Locale.US, "%1$f,%2$f", point.latitude, point.longitude));
	}

	public void addSteps(int i) {
		setSteps(realmGet$steps() + i);
	}

	@Override
	public RealmList realmGet$pointStrings() {
		return pointStrings;
	}

	public void setSteps(int steps) {
		this.steps = steps;
	}

	public void setPointStrings(RealmList pointStrings) {
		this.pointStrings = pointStrings;
	}

	public void setDistance(long distance) {
		this.distance = distance;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	@Override
	public long realmGet$distance() {
		return distance;
	}

	@Override
	public long realmGet$duration() {
		return duration;
	}

	@Override
	public long realmGet$startTime() {
		return startTime;
	}

	@Override
	public int realmGet$steps() {
		return steps;
	}
}
