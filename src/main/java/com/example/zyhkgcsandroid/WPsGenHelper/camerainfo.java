/*
 * Plain record of a camera's sensor size, focal length, image pixel dimensions and name.
 */
package com.example.zyhkgcsandroid.WPsGenHelper;

public class camerainfo {
    public float sensorwidth;
    public float sensorheight;
    public float focallen;
    public float imagewidth;

    public float imageheight;
    public String name;
}
