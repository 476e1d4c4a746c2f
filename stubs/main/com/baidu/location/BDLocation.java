// Stand-in for the Baidu Location SDK (its locating needs Baidu's servers and key): a located
// position with its city, as LocationClient builds it from Android's LocationManager and Geocoder.
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final String city;
    private int locType;

    BDLocation(double latitude, double longitude, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Null unless the option asked for the address and the geocoder found a locality.
     */
    public String getCity() {
        return city;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }
}
