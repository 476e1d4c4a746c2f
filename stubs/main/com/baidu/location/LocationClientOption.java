// Stand-in for the Baidu Location SDK (its locating needs Baidu's servers and key): the options
// LocationClient reads. Mode, GPS, scan span and address choose what it asks of Android's
// LocationManager and Geocoder; the options for Baidu's own service and cache are kept and unused.
package com.baidu.location;

import android.location.LocationManager;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    String coorType;
    int scanSpan;
    boolean openGps;
    boolean isNeedAddress;
    boolean locationNotify;
    boolean ignoreKillProcess = true;
    boolean ignoreCacheException = true;
    int wifiCacheTimeOut;
    boolean enableSimulateGps;
    boolean needNewVersionRgc;

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    /**
     * Android gives WGS-84 positions; the stand-in hands them on as they come, whatever type is set.
     */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /**
     * Milliseconds between positions; under 1000 the client locates once and stops.
     */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setLocationNotify(boolean locationNotify) {
        this.locationNotify = locationNotify;
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
        this.ignoreKillProcess = ignoreKillProcess;
    }

    public void SetIgnoreCacheException(boolean ignoreCacheException) {
        this.ignoreCacheException = ignoreCacheException;
    }

    public void setWifiCacheTimeOut(int wifiCacheTimeOut) {
        this.wifiCacheTimeOut = wifiCacheTimeOut;
    }

    public void setEnableSimulateGps(boolean enableSimulateGps) {
        this.enableSimulateGps = enableSimulateGps;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setNeedNewVersionRgc(boolean needNewVersionRgc) {
        this.needNewVersionRgc = needNewVersionRgc;
    }

    /**
     * GPS in Hight_Accuracy (when opened) and Device_Sensors, the network provider in Hight_Accuracy
     * and Battery_Saving.
     */
    boolean uses(String provider) {
        if (LocationManager.GPS_PROVIDER.equals(provider)) {
            return locationMode == LocationMode.Device_Sensors || (openGps && locationMode == LocationMode.Hight_Accuracy);
        }
        return LocationManager.NETWORK_PROVIDER.equals(provider) && locationMode != LocationMode.Device_Sensors;
    }
}
