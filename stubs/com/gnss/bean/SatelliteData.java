// Stand-in for com.gnss.bean.SatelliteData (vendor RTCM parser library with no registry).
package com.gnss.bean;

import java.util.HashMap;

public class SatelliteData {
    private final String satelliteSystem;
    private final int prn;
    private final HashMap<Integer, SignalData> signalDataMap = new HashMap<>();

    public SatelliteData(String satelliteSystem, int prn) {
        this.satelliteSystem = satelliteSystem;
        this.prn = prn;
    }

    /** RTCM MSM signal ID -> signal. */
    public HashMap<Integer, SignalData> getSignalDataMap() {
        return signalDataMap;
    }

    public String getSatelliteSystem() {
        return satelliteSystem;
    }

    public int getPrn() {
        return prn;
    }
}
