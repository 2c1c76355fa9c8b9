package com.example.zyhkgcsandroid.mavlinkHelper;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The vehicles heard on one link, keyed by sysid. The receive thread adds entries while the UI
 * reads them, hence the concurrent map.
 */
public class MAVList {
    public ConcurrentHashMap<Integer, CurrentDroneStatus> masterList = new ConcurrentHashMap<>();

    /**
     * The vehicle with this sysid, or null if none has been entered.
     */
    public CurrentDroneStatus getDrone(int sysid) {
        return masterList.get(sysid);
    }

    /**
     * Enters a new vehicle for sysid, replacing any earlier entry.
     */
    public void addDrone(int sysid) {
        CurrentDroneStatus drone = new CurrentDroneStatus();
        drone.sysid = sysid;
        masterList.put(sysid, drone);
    }
}
