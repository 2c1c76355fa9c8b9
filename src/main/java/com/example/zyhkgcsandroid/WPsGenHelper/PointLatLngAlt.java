/*
 * Holds a geographic point as latitude, longitude and altitude plus an untyped tag; the
 * no-argument constructor sets all three coordinates to zero.
 */
package com.example.zyhkgcsandroid.WPsGenHelper;

public class PointLatLngAlt {
    public double Lat;
    public double Lng;
    public double Alt;
    public Object Tag; // Tag of the point

    public PointLatLngAlt(double const_lat, double const_lng, double const_alt, Object const_tag){
        Lat=const_lat;
        Tag=const_tag;
        Lng=const_lng;
        Alt=const_alt;
    }
    public PointLatLngAlt(){
        Lat=0;
        Lng=0;
        Alt=0;
    }
}
