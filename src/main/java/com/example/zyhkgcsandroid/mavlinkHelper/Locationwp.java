package com.example.zyhkgcsandroid.mavlinkHelper;

/**
 * One mission item as carried by MISSION_ITEM and MISSION_ITEM_INT: id is the MAV_CMD, p1 to p4
 * its parameters, lat and lng in degrees and alt in metres in the given frame.
 */
public class Locationwp {
    public int _seq;
    public int id;
    public short frame;
    public float p1, p2, p3, p4;
    public double lat, lng, alt;

    public Locationwp Copy() {
        Locationwp copy = new Locationwp();
        copy._seq = _seq;
        copy.id = id;
        copy.frame = frame;
        copy.p1 = p1;
        copy.p2 = p2;
        copy.p3 = p3;
        copy.p4 = p4;
        copy.lat = lat;
        copy.lng = lng;
        copy.alt = alt;
        return copy;
    }
}
