package com.draretra.braletia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Fields must be read in the exact order writeToParcel writes them. pointStrings is not parcelled,
 * so it stays the empty list set by the constructor.
 */
final class StepTrailHolderCreator implements Parcelable.Creator<StepTrailHolder> {
	@Override public StepTrailHolder createFromParcel(Parcel parcel) {
		StepTrailHolder i = new StepTrailHolder();
		i.setStartTime(parcel.readLong());
		i.setDistance(parcel.readLong());
		i.setDuration(parcel.readLong());
		i.setSteps(parcel.readInt());
		List<LatLng> ____list = new ArrayList<>();
		parcel.readTypedList(____list, LatLng.CREATOR);
		i.points = new LinkedBlockingDeque<>(____list);
		return i;
	}

	@Override public StepTrailHolder[] newArray(int size) {
		return new StepTrailHolder[size];
	}
}
