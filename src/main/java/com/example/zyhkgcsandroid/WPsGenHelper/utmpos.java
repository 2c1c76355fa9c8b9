/*
 * Stores a UTM easting and northing in metres with a zone number and optional tag, measures planar
 * distance and bearing to another position, and converts back to WGS84 longitude and latitude
 * through Proj4J. Each conversion builds its CRS objects and transform anew from the stored zone,
 * and toPLLA carries the tag into its result.
 */
package com.example.zyhkgcsandroid.WPsGenHelper;

import com.mapbox.geojson.Point;

import org.locationtech.proj4j.CRSFactory;
import org.locationtech.proj4j.CoordinateReferenceSystem;
import org.locationtech.proj4j.CoordinateTransform;
import org.locationtech.proj4j.CoordinateTransformFactory;
import org.locationtech.proj4j.ProjCoordinate;

public class utmpos
{
    double rad2deg = (180 / Math.PI);
    public double x;
    public double y;
    public int zone;
    public Object Tag;

    public utmpos(double x1, double y1, int zone1)
    {
        x=x1;
        y=y1;
        zone = zone1;
        Tag = null;
    }

    /**
     * Copies the coordinates and zone but not the tag, which starts out null.
     */
    public utmpos(utmpos basepnt) {
        this.x=basepnt.x;
        this.y=basepnt.y;
        this.zone = basepnt.zone;
        Tag = null;
    }

    public utmpos() {

    }

    /**
     * Planar Euclidean distance in metres; zones are not compared. For example, (0,0) to (3,4)
     * gives 5.
     */
    public double GetDistance(utmpos p2) {
            return Math.sqrt(Math.pow(Math.abs(this.x - p2.x), 2) + Math.pow(Math.abs(this.y - p2.y), 2));
    }

    public static utmpos Zero = new utmpos(0,0,0);

    public Point toPoint() {
        CRSFactory crsf = new CRSFactory();
        CoordinateReferenceSystem src = crsf.createFromParameters("WGS84","+proj=longlat +datum=WGS84 +no_defs");

        // There is no +south flag, so y is read as a northern-hemisphere northing.
        CoordinateReferenceSystem target = crsf.createFromParameters("UTM", "+proj=utm +zone="+zone+" +ellps=GRS80 +towgs84=0,0,0,0,0,0,0 " +
                "+units=m +no_defs");

        CoordinateTransformFactory ctFactory = new CoordinateTransformFactory();
        // The transform runs from the UTM system to geographic longitude and latitude.
        CoordinateTransform trans = ctFactory.createTransform(target,src);


        ProjCoordinate sourceCoord = new ProjCoordinate(x,y);
        ProjCoordinate result = new ProjCoordinate();

        result = trans.transform(sourceCoord, result);
        return Point.fromLngLat(result.x, result.y);
    }

    public PointLatLngAlt toPLLA() {
        CRSFactory crsf = new CRSFactory();
        CoordinateReferenceSystem src = crsf.createFromParameters("WGS84","+proj=longlat +datum=WGS84 +no_defs");

        CoordinateReferenceSystem target = crsf.createFromParameters("UTM", "+proj=utm +zone="+zone+" +ellps=GRS80 +towgs84=0,0,0,0,0,0,0 " +
                "+units=m +no_defs");

        CoordinateTransformFactory ctFactory = new CoordinateTransformFactory();
        CoordinateTransform trans = ctFactory.createTransform(target,src);


        ProjCoordinate sourceCoord = new ProjCoordinate(x,y);
        ProjCoordinate result = new ProjCoordinate();

        result = trans.transform(sourceCoord, result);

        // Lat and Lng are taken from y and x in that order, and z becomes the altitude.
        return new PointLatLngAlt(result.y, result.x,result.z, Tag);
    }

    public double GetBearing(utmpos viewerPos) {
        double dy = viewerPos.y - this.y;
        double dx = viewerPos.x - this.x;
        // atan2(dx, dy) measures the angle clockwise from +y (grid north) toward viewerPos. Adding
        // 360 before the modulo maps the result into [0, 360): with dx=-1 and dy=0, the angle is
        // -90, which becomes 270.
        double bearing = (rad2deg * Math.atan2(dx, dy) + 360) % 360;
        return bearing;
        }

    public String ToString() {
        return "utmpos: " + this.x + "," + this.y;
        }

    /**
     * Zone and tag are ignored; a position counts as zero only when both coordinates are zero.
     */
    public boolean IsZero() {
        if (this.x == 0 && this.y == 0) return true;
        return false;
    }
}
