package com.draretra.braletia;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrato.braletia.core.RealmPool;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.yw.itouchs.R;

/**
 * Records a walk: each location fix extends the line on the map and the distance, steps come from
 * the step counter (or from the distance when there is none), and the duration ticks each second.
 * Finish saves the trail once it is longer than 10 m.
 */
public class AStepTrail extends AMapBase {

	@BindView(R.id._cl_trailInfo) ConstraintLayout _cl_trailInfo;
	@BindView(R.id._tv_trailDuration) TextView _tv_trailDuration;
	@BindView(R.id._tv_trailDistance) TextView _tv_trailDistance;
	@BindView(R.id._tv_trailPace) TextView _tv_trailPace;
	@BindView(R.id._tv_trailSteps) TextView _tv_trailSteps;
	@BindView(R.id._tv_trailFinish) TextView _tv_trailFinish;
	@BindView(R.id._tv_trailOpt) TextView _tv_trailOpt;
	@BindView(R.id._fab_showHideControl) FloatingActionButton _fab_showHideControl;
	@BindView(R.id._li_controlPanel) LinearLayout _li_controlPanel;

	private final StepTrailHolder holder = new StepTrailHolder();
	private StepCounter stepCounter;
	private final Runnable ticker = this::tick;
	private boolean paused;
	/** After a pause the next fix starts a new piece of line, so the way walked paused is not counted. */
	private boolean resumed;

	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, AStepTrail.class));
	}

	@Override protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		stepCounter = new StepCounter(this, 0) {
			@Override void addSteps(int steps) {
				if (paused) return;
				holder.addSteps(steps);
				setLabel(_tv_trailSteps, R.string.SW_trailSteps, holder.formatSteps());
			}
		};
		setLabel(_tv_trailSteps, R.string.SW_trailSteps, holder.formatSteps());
		setLabel(_tv_trailDistance, R.string.SW_trailDistance, holder.formatDistance(), 1.5f);
		tick();
	}

	private void tick() {
		setLabel(_tv_trailDuration, R.string.SW_trailDuration, holder.tickAndFormatDuration());
		setLabel(_tv_trailPace, R.string.SW_trailPace, holder.formatPace());
		_tv_trailDuration.postDelayed(ticker, 1000);
	}

	@Override public void onMapReady(GoogleMap googleMap) {
		super.onMapReady(googleMap);
		map.setMinZoomPreference(17.0f);
	}

	@Override public void onLocationChanged(@NonNull Location location) {
		super.onLocationChanged(location);
		if (paused) return;
		LatLng point = toLatLng(location);
		LatLng last = holder.getLastPoint();
		if (last != null && !resumed) {
			float[] distance = new float[1];
			Location.distanceBetween(last.latitude, last.longitude, point.latitude, point.longitude, distance);
			holder.addDistance((long) distance[0]);
			stepCounter.addStepsFromDistance((long) distance[0]);
			setLabel(_tv_trailDistance, R.string.SW_trailDistance, holder.formatDistance(), 1.5f);
			if (map != null) map.addPolyline(new PolylineOptions().width(getResources().getDimensionPixelSize(R.dimen._TrailWidth))
				.color(getResources().getColor(android.R.color.holo_red_light)).add(last, point));
		} else if (last == null && map != null) {
			markStart(point);
		}
		resumed = false;
		holder.addPoint(point);
	}

	@OnClick(R.id._tv_trailOpt) void _tv_trailOpt() {
		paused = !paused;
		if (paused) {
			_tv_trailDuration.removeCallbacks(ticker);
		} else {
			resumed = true;
			_tv_trailDuration.postDelayed(ticker, 1000);
		}
		_tv_trailOpt.setText(paused ? R.string.SW_trailResume : R.string.SW_trailPause);
	}

	@OnClick(R.id._tv_trailFinish) void _tv_trailFinish() {
		paused = true;
		_tv_trailDuration.removeCallbacks(ticker);
		if (holder.hasMovedEnough()) RealmPool.getRealm().executeTransaction(realm -> realm.insertOrUpdate(holder));
		finish();
	}

	@OnClick(R.id._fab_showHideControl) void _fab_showHideControl() {
		_li_controlPanel.setVisibility(_li_controlPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	@Override protected void onDestroy() {
		_tv_trailDuration.removeCallbacks(ticker);
		stepCounter.unregisterSensor();
		super.onDestroy();
	}

	@Override protected int getLayoutId() {
		return R.layout.a_step_trail;
	}
}
