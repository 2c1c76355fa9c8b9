/*
 * Holds the two UTM endpoints of a line and a third base UTM point.
 */
package com.example.zyhkgcsandroid.WPsGenHelper;

public class linelatlng {
    public utmpos p1;
    public utmpos p2;
    public utmpos basepnt;
}
