// Stand-in for Google Maps' GoogleMap (play-services-maps is not served): keeps the camera, the
// lines and the markers it is given, and has its MapView draw them. getPolylines and getMarkers
// are the stand-in's own, to read back what it keeps.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    private final MapView view;
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    LatLng cameraTarget = new LatLng(0, 0);
    float cameraZoom = 2.0f;
    private float minZoom = 2.0f;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public void clear() {
        polylines.clear();
        markers.clear();
        view.invalidate();
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        view.invalidate();
        return polyline;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) cameraTarget = update.target;
        if (!Float.isNaN(update.zoom)) cameraZoom = update.zoom;
        cameraZoom = Math.max(cameraZoom, minZoom);
        view.invalidate();
    }

    /** The camera never zooms out past this; a closer preference zooms the camera in at once. */
    public void setMinZoomPreference(float minZoomPreference) {
        minZoom = minZoomPreference;
        moveCamera(new CameraUpdate(null, Float.NaN));
    }

    public List<Polyline> getPolylines() {
        return polylines;
    }

    public List<Marker> getMarkers() {
        return markers;
    }
}
