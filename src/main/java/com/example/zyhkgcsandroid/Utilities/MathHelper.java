/*
 * Static math helpers: degree/radian factors, rounding to two decimals, and clock-style formatting
 * of seconds.
 */
package com.example.zyhkgcsandroid.Utilities;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MathHelper {
    public static double rad2deg = (180 / Math.PI);
    public static double deg2rad = (1/ rad2deg);

    private MathHelper() {}

    public static float roundToTwoDecimalPlaces(float number) {
        // Float.toString gives the shortest decimal, so 1.005f rounds to 1.01 instead of its
        // binary value's 1.00.
        BigDecimal bd = new BigDecimal(Float.toString(number));
        bd = bd.setScale(2, RoundingMode.HALF_UP);
        return bd.floatValue();
    }

    /**
     * For example, 3725 gives "01:02:05", 125 gives "02:05", 59 gives "59", and negative input
     * gives "0".
     */
    public static String secondsToNice(int secs) {
        if (secs < 0) {
            return "0";
        }
        int remainder = secs % 60;
        int minutes = (secs / 60) % 60;
        int hours = (secs / 60) / 60;
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, remainder);
        } else if (minutes > 0) {
            return String.format("%02d:%02d", minutes, remainder);
        } else {
            return String.format("%02d", remainder);
        }
    }
}
