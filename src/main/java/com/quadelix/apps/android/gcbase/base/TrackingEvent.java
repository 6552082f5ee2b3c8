/*
 * Holds tracking constants: a mutable tracking id and a fixed page view path for each screen.
 * Every path is a slash followed by the screen's class-style name, and screens report these
 * strings when tracked.
 */
package com.quadelix.apps.android.gcbase.base;

/**
 * Tracking id and the page view names used for tracking within the application.
 */
public class TrackingEvent {
    /**
     * Public, static and non-final, so any code can reassign it at runtime. It is not a constant
     * like the view names below.
     */
    public static String TRACKING_ID = "";


    /**
     * Each view constant is final, so its path is fixed. Renaming a screen class does not change
     * the string that is reported.
     */
    public static final String EVENT_VIEW_SplashActivity = "/SplashActivity";
    public static final String EVENT_VIEW_LoginActivity = "/LoginActivity";
    public static final String EVENT_VIEW_MainActivity = "/MainActivity";

    public static final String EVENT_VIEW_CONFIG = "/ConfigActivity";
    public static final String EVENT_VIEW_CallOutsListActivity = "/CallOutsListActivity";
    public static final String EVENT_VIEW_CallOutsNotificationListActivity = "/CallOutsNotificationListActivity";
    public static final String EVENT_VIEW_GCMapActivity = "/GCMapActivity";
    public static final String EVENT_VIEW_TeamSelectActivity = "/TeamSelectActivity";
    public static final String EVENT_VIEW_NewOperativeActivity = "/NewOperativeActivity";
    public static final String EVENT_VIEW_CapturePhotosActivity = "/CapturePhotosActivity";
    public static final String EVENT_VIEW_CallOutDetailsActivity = "/CallOutDetailsActivity";
    /**
     * The report views are numbered 10, 15, 20, 30, 35 and 90. These are names only, and nothing
     * here orders or validates them.
     */
    public static final String EVENT_VIEW_CallOutReport90Activity = "/CallOutReport90Activity";
    public static final String EVENT_VIEW_CallOutReport10Activity = "/CallOutReport10Activity";
    public static final String EVENT_VIEW_CallOutReport15Activity = "/CallOutReport15Activity";
    public static final String EVENT_VIEW_CallOutReport20Activity = "/CallOutReport20Activity";
    public static final String EVENT_VIEW_CallOutReport30Activity = "/CallOutReport30Activity";
    public static final String EVENT_VIEW_CallOutReport35Activity = "/CallOutReport35Activity";





}
