// Stand-in for Google Maps' OnMapReadyCallback (play-services-maps is not served): the map view
// hands its GoogleMap here once it is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
