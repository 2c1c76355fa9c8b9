/*
 * Axis-aligned rectangle whose y axis grows upward, so Top lies above Bottom and Height is Top
 * minus Bottom; the four-argument constructor anchors at the top-left corner.
 */
package com.example.zyhkgcsandroid.WPsGenHelper;

public class Rect {
    public double Left;
    public double Top;
    public double Right;
    public double Bottom;
    public double Width(){return Right-Left;}
    public double Height(){return Top-Bottom;}
    public double MidWidth(){return Left + (Right - Left) / 2;}
    public double MidHeight(){return Bottom + (Top - Bottom) / 2;}

    public Rect() {

    }

    public Rect(double x, double y, double width, double height) {
        Left=x;
        Top=y;
        Right=(Left + width);
        Bottom=(Top - height);
    }

    /**
     * Diagonal length, e.g. width 3 and height 4 give 5.
     */
    public double DigDistance(){
        return (Math.sqrt(Math.pow(Width(),2)+Math.pow(Height(),2)));
    }
}
