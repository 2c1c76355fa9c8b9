/*
 * Projects a home position into UTM and offsets it by an angle and a distance in metres to get a
 * target position. init must run first with a center point: it fixes the UTM zone and builds the
 * WGS84-to-UTM transform. Later init calls are ignored, so every target uses the zone of the first
 * center. CalTargetPos transforms home, newpos moves it in the flat plane, and utmpos converts it
 * back.
 */
package com.example.zyhkgcsandroid.Utilities;

import com.example.zyhkgcsandroid.WPsGenHelper.PointLatLngAlt;
import com.example.zyhkgcsandroid.WPsGenHelper.utmpos;
import com.mapbox.geojson.Point;

import org.locationtech.proj4j.CRSFactory;
import org.locationtech.proj4j.CoordinateReferenceSystem;
import org.locationtech.proj4j.CoordinateTransform;
import org.locationtech.proj4j.CoordinateTransformFactory;
import org.locationtech.proj4j.ProjCoordinate;

public class positionTransformer {

    /**
     * Equals π/180.
     */
    double deg2rad = 1/(180/Math.PI);
    double rad2deg = 180 / Math.PI;
    int utmzone;
    public boolean isInited = false;

    CoordinateTransform wgsToUtm ;
    public void init(Point center)
    {
        if(isInited)
            return;

        // A center longitude of 116.4 gives (116.4 + 186) / 6 = 50.4, truncated to zone 50.
        utmzone = GetUTMZone(center);

        // 创建CRS工厂
        CRSFactory crsFactory = new CRSFactory();

        // 定义WGS84坐标系
        CoordinateReferenceSystem wgs84 = crsFactory.createFromParameters("WGS84",
                "+proj=longlat +datum=WGS84 +no_defs");

        // 按计算出的带号定义UTM坐标系
        CoordinateReferenceSystem utm = crsFactory.createFromParameters("UTM",
                "+proj=utm +zone="+utmzone+" +ellps=GRS80 +towgs84=0,0,0,0,0,0,0 +units=m +no_defs");

        // 创建坐标转换器
        CoordinateTransformFactory transformFactory = new CoordinateTransformFactory();
       wgsToUtm = transformFactory.createTransform(wgs84, utm);

       isInited = true;
    }

    /**
     * wgsToUtm is set only by init, so calling this first throws a NullPointerException. lon is
     * used as an angle in degrees and lat as a distance in metres.
     */
    public RefPoint CalTargetPos(Point home, double lon, double lat)
    {

        PointLatLngAlt ret = new PointLatLngAlt();


        ProjCoordinate srcPt = new ProjCoordinate(home.longitude(), home.latitude());
        ProjCoordinate dstPt = new ProjCoordinate();
       wgsToUtm.transform(srcPt,dstPt);
        // Rotates the angle by 90 degrees and wraps values over 360: 300 becomes 390, then 30.
        lon = lon +90;

        //0-360
        if(lon > 360)
        {
            lon= lon -360;
        }

        ret =  newpos(new utmpos(dstPt.x,dstPt.y,utmzone),lon,lat).toPLLA();

        return new RefPoint(ret.Lng,ret.Lat,ret.Alt);
    }

    utmpos newpos(utmpos basepos, double angle, double distance)
    {
        // Turns a clockwise-from-north bearing into a counter-clockwise-from-east angle: bearing
        // 30 gives 60, so x grows by 0.5 × distance and y by about 0.866 × distance.
        angle = 90 - angle;
        if(angle <0)
        {
            angle = angle + 360;
        }
        double x = basepos.x + Math.cos(deg2rad * angle) * distance;
        double y = basepos.y + distance * Math.sin(angle * deg2rad);
        return new utmpos(x, y, basepos.zone);
    }

    private int GetUTMZone(Point center)
    {
        double longitude =  -186.0;
        double lon = center.longitude();
        double width = 6.0;
        // Counting 6-degree bands from -186 matches floor((lon + 180) / 6) + 1 for longitudes from
        // -180 to 180. The quotient stays non-negative, so the int cast acts as floor.
        int zone = (int) (((lon) -  longitude) / width);
        // West longitudes keep the positive zone number; negating it put the projection far off.
        return zone;
    }
}
