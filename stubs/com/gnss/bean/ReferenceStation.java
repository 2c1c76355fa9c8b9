// Stand-in for com.gnss.bean.ReferenceStation (vendor RTCM parser library with no registry).
package com.gnss.bean;

public class ReferenceStation {
    private final double lat;
    private final double lon;
    private final double alt;

    /** Latitude and longitude in degrees, height above the WGS84 ellipsoid in metres. */
    public ReferenceStation(double lat, double lon, double alt) {
        this.lat = lat;
        this.lon = lon;
        this.alt = alt;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public double getAlt() {
        return alt;
    }
}
