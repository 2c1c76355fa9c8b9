package com.example.zyhkgcsandroid.Utilities;

/**
 * A named reference point in degrees and metres. App.RefPoints is saved as JSON with Gson, so the
 * field names are the stored keys.
 */
public class RefPoint {
    private String name;
    private double latitude;
    private double longitude;
    private double altitude;
    private String tag;

    public RefPoint(double lng, double lat, double alt) {
        longitude = lng;
        latitude = lat;
        altitude = alt;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
