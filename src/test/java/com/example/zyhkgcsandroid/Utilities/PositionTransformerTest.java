package com.example.zyhkgcsandroid.Utilities;

import static org.junit.Assert.assertEquals;

import com.mapbox.geojson.Point;

import org.junit.Test;

/**
 * CalTargetPos(home, angle, distance) lands the given distance from home; angle 0 is east and
 * angles turn clockwise, so 270 is north. Homes east and west of Greenwich.
 */
public class PositionTransformerTest {
    @Test
    public void targetsEastAndNorthOfHome() {
        for (Point home : new Point[] {Point.fromLngLat(116.3, 39.9), Point.fromLngLat(-74.0, 40.7)}) {
            positionTransformer t = new positionTransformer();
            t.init(home);

            assertAt(home, t.CalTargetPos(home, 0, 100), 90, 100);
            assertAt(home, t.CalTargetPos(home, 270, 250), 0, 250);
        }
    }

    /** Bearing (clockwise from true north) and distance of p from home, in a local flat frame. */
    static void assertAt(Point home, RefPoint p, double bearing, double distance) {
        double lat = Math.toRadians(home.latitude());
        double metresPerDegLat = 111132.92 - 559.82 * Math.cos(2 * lat) + 1.175 * Math.cos(4 * lat);
        double metresPerDegLng = 111412.84 * Math.cos(lat) - 93.5 * Math.cos(3 * lat);
        double east = (p.getLongitude() - home.longitude()) * metresPerDegLng;
        double north = (p.getLatitude() - home.latitude()) * metresPerDegLat;
        assertEquals(distance, Math.hypot(east, north), 0.2);
        assertEquals(bearing, Math.toDegrees(Math.atan2(east, north)), 1);
    }
}
