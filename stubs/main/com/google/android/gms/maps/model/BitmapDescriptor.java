// Stand-in for Google Maps' BitmapDescriptor (play-services-maps is not served): a default marker
// icon, known by its hue.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
