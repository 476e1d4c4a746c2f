// Stand-in for Google Maps' Marker (play-services-maps is not served): a marker on the map, as its
// options gave it. getHue is the stand-in's own, for drawing the default marker's colour.
package com.google.android.gms.maps.model;

public final class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public float getHue() {
        return options.getIcon() == null ? BitmapDescriptorFactory.HUE_RED : options.getIcon().hue;
    }
}
