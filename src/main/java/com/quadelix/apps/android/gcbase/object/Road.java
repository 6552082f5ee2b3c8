/*
 * Describes a drawn route with its name, description, coordinates, points, colour and width.
 */
package com.quadelix.apps.android.gcbase.object;

public class Road {
    public String mName;
    public String mDescription;
    /**
     * Both arrays start empty rather than null.
     */
    public double[][] mRoute = new double[][]{};
    public Point[] mPoints = new Point[]{};
    public int mColor;
    public int mWidth;
}
