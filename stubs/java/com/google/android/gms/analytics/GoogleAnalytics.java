package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for Google Analytics (play-services-analytics, not served): an analytics service is
 * not rebuilt here, so its trackers build hits and send nothing.
 */
public class GoogleAnalytics {

    /**
     * A new object per call here; the library returns one shared instance.
     */
    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
