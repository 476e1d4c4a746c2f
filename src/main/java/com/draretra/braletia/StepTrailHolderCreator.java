/*
 * Rebuilds a StepTrailHolder from a Parcel. It reads the four counters in the order writeToParcel
 * writes them, then reads the LatLng list into a fresh deque.
 */
package com.draretra.braletia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

final class StepTrailHolderCreator implements Parcelable.Creator<StepTrailHolder> {
	@Override public StepTrailHolder createFromParcel(Parcel parcel) {
		// The constructor's defaults are overwritten by the parcel values; pointStrings stays the
		// empty list it creates.
		StepTrailHolder holder = new StepTrailHolder();
		holder.setStartTime(parcel.readLong());
		holder.setDistance(parcel.readLong());
		holder.setDuration(parcel.readLong());
		holder.setSteps(parcel.readInt());
		List<LatLng> points = new ArrayList<>();
		parcel.readTypedList(points, LatLng.CREATOR);
		// The deque keeps the parcel's point order, so the first and last points stay the trail's
		// ends.
		holder.points = new LinkedBlockingDeque<>(points);
		return holder;
	}

	@Override public StepTrailHolder[] newArray(int size) {
		return new StepTrailHolder[size];
	}
}
