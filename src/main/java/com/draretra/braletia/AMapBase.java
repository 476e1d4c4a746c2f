package com.draretra.braletia;

import android.Manifest;
import android.annotation.SuppressLint;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import app.components.PermissionUtils;

import com.cyrato.braletia.core.ABraleTia;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * A screen around a map. With trackLocation set (before super.onCreate) the phone's location is
 * followed while the screen lives, and each fix reaches onLocationChanged.
 */
public abstract class AMapBase extends ABraleTia implements OnMapReadyCallback, LocationListener {

	private static final String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

	MapView _mv_map;

	protected boolean trackLocation = true;
	protected GoogleMap map;

	@Override protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		_mv_map.onCreate(savedInstanceState);
		_mv_map.getMapAsync(this);
		if (trackLocation) startTracking();
	}

	@SuppressLint("MissingPermission")
	private void startTracking() {
		// Without the permissions they are asked for, and tracking starts once they are granted.
		if (!PermissionUtils.hasPermissions(this, permissions)) {
			PermissionUtils.requestPermissions(this, permissions);
			return;
		}
		LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
		manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
	}

	@Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, perms, grantResults);
		if (trackLocation && PermissionUtils.hasPermissions(this, permissions)) startTracking();
	}

	@Override public void onMapReady(GoogleMap googleMap) {
		map = googleMap;
	}

	/**
	 * The map's coordinates of a GPS fix (GCJ-02 inside China, the fix itself elsewhere).
	 */
	protected static LatLng toLatLng(Location location) {
		double[] point = CoordinateConverter.transform(location.getLatitude(), location.getLongitude());
		return new LatLng(point[0], point[1]);
	}

	/**
	 * The camera follows each fix.
	 */
	@Override public void onLocationChanged(@NonNull Location location) {
		if (map != null) map.moveCamera(CameraUpdateFactory.newLatLng(toLatLng(location)));
	}

	/**
	 * Shows the value in the format string's place, sized relSize against the rest.
	 */
	protected void setLabel(TextView label, @StringRes int format, String value, float relSize) {
		String text = getString(format, value);
		SpannableString span = new SpannableString(text);
		int start = text.indexOf(value);
		span.setSpan(new RelativeSizeSpan(relSize), start, start + value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		label.setText(span);
	}

	protected void setLabel(TextView label, @StringRes int format, String value) {
		setLabel(label, format, value, 1.2f);
	}

	protected void markStart(LatLng point) {
		map.addMarker(new MarkerOptions().position(point).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
	}

	protected void markEnd(LatLng point) {
		map.addMarker(new MarkerOptions().position(point).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
	}

	/**
	 * Called once a stored trail is on the map; a hook for subclasses.
	 */
	protected void onTrailDrawn() {
	}

	@Override protected void onResume() {
		super.onResume();
		_mv_map.onResume();
	}

	@Override protected void onPause() {
		_mv_map.onPause();
		super.onPause();
	}

	@Override protected void onDestroy() {
		((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(this);
		_mv_map.onDestroy();
		super.onDestroy();
	}

	protected abstract int getLayoutId();
}
