/*
 * Replays one saved trail on a map. start() puts a StepTrailHolder into the intent, and onCreate
 * and onNewIntent read it back and fill the four labels. onMapReady then draws the polyline with a
 * marker at the first and the last point. A missing holder closes the screen, and location
 * tracking is switched off before the base setup runs.
 */
package com.draretra.braletia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.yw.itouchs.R;

public class ATrailReview extends AMapBase {

	@BindView(R.id._tv_trailSteps)
	TextView _tv_trailSteps;
	@BindView(R.id._tv_trailDuration)
	TextView _tv_trailDuration;
	@BindView(R.id._tv_trailDistance)
	TextView _tv_trailDistance;
	@BindView(R.id._tv_trailPace)
	TextView _tv_trailPace;

	/**
	 * The holder read from the latest intent; it is null until bindIntent runs.
	 */
	private StepTrailHolder holder;

	public static void start(Activity activity, StepTrailHolder holder) {
		Intent intent = new Intent(activity, ATrailReview.class);
		// The key "stepData" must match the one bindIntent reads, and the holder travels as a
		// Parcelable.
		intent.putExtra("stepData", holder);
		activity.startActivity(intent);
	}

	@Override protected void onCreate(@Nullable Bundle savedInstanceState) {
		// Assigned before super.onCreate runs, so it already holds false during the base setup.
		trackLocation = false;
		super.onCreate(savedInstanceState);
		bindIntent(getIntent());
	}

	@Override protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		bindIntent(intent);
		// When a new intent arrives and the map is already available, the trail is redrawn right
		// away.
		if (holder != null && map != null) onMapReady(map);
	}

	private void bindIntent(Intent intent) {
		holder = intent.getParcelableExtra("stepData");
		if (holder == null) {
			// Returns after finish so the labels are never set from a null holder.
			finish();
			return;
		}
		setLabel(_tv_trailSteps, R.string.SW_trailSteps, holder.formatSteps());
		setLabel(_tv_trailDuration, R.string.SW_trailDuration, holder.formatDuration());
		// Only the distance label passes the extra 1.5f argument; the other three use the shorter
		// overload.
		setLabel(_tv_trailDistance, R.string.SW_trailDistance, holder.formatDistance(), 1.5f);
		setLabel(_tv_trailPace, R.string.SW_trailPace, holder.formatPace());
	}

	@Override public void onMapReady(GoogleMap googleMap) {
		super.onMapReady(googleMap);
		// Clearing first removes a trail drawn for an earlier intent before the new one is drawn.
		map.clear();
		PolylineOptions options = new PolylineOptions();
		options.width(getResources().getDimensionPixelSize(R.dimen._TrailWidth));
		options.color(getResources().getColor(android.R.color.holo_red_light));
		options.geodesic(true);
		LatLng[] points = holder.getPoints();
		// The markers and the camera move need at least one point, so an empty trail stops here
		// with the map cleared.
		if (points.length == 0) return;
		map.setMinZoomPreference(17.0f);
		markStart(points[0]);
		// The camera centres on the first point. With a single point, the start and end markers
		// both fall on points[0].
		map.moveCamera(CameraUpdateFactory.newLatLng(points[0]));
		options.add(holder.getPoints());
		map.addPolyline(options);
		markEnd(points[points.length - 1]);
		onTrailDrawn();
	}

	@Override protected int getLayoutId() {
		return R.layout.a_trail_review;
	}
}
