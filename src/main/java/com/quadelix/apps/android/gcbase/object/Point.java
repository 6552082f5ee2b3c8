/*
 * Plain holder for a named, described map point with an icon URL and coordinates.
 */
package com.quadelix.apps.android.gcbase.object;

public class Point {
    public String mName;
    public String mDescription;
    public String mIconUrl;
    public double mLatitude;
    public double mLongitude;
}
