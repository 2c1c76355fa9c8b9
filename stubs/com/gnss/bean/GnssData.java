// Stand-in for com.gnss.bean.GnssData (vendor RTCM parser library with no registry).
package com.gnss.bean;

import java.util.HashMap;

public class GnssData {
    /** System name (GPS, GLONASS, Galileo, BeiDou) -> PRN -> satellite. */
    public final HashMap<String, HashMap<Integer, SatelliteData>> satelliteDataMap = new HashMap<>();

    private final long utc;

    public GnssData(long utc) {
        this.utc = utc;
    }

    /** The epoch's time in UTC milliseconds since 1970. */
    public long getUtc() {
        return utc;
    }
}
