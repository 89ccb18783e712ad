/*
 * Application subclass that sets up app-wide singletons and a lazily built Volley request queue.
 * onCreate stores the instance, the analytics handle and the RadioManager in static fields. Other
 * classes reach them through getInstance, getDefaultTracker and getRadioManagerInstance, so those
 * calls need onCreate to have run first. Requests go through addToRequestQueue, which tags them
 * and can clear the cache, and cancelRequest or cancelAllRequest, which remove them by tag.
 */
package com.app.AppController;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.app.AppConstant.AppConstant;
import com.app.RadioPlayer.RadioManager;
import com.app.artistradio.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.mradzinski.caster.Caster;

public class AppContoller extends MultiDexApplication {
    private static final String FIRST_RUN_KEY = "first_run";
    /**
     * Null until onCreate runs, so getInstance returns null before that.
     */
    private static AppContoller mInstance;
    private static GoogleAnalytics sAnalytics;
    private static Tracker sTracker;
    public static RadioManager radioManager;
    /**
     * False until activityResumed is first called; activityResumed and activityPaused are the only
     * writers.
     */
    private static boolean activityVisible;
    public static final String TAG = AppContoller.class.getSimpleName();
    private RequestQueue mRequestQueue;
    private Caster caster = null;

    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Reads true only on the very first launch; after that, false is stored and later launches
        // skip this branch.
        if (sharedPref.getBoolean(FIRST_RUN_KEY, true)) {
            sharedPref.edit().putBoolean(FIRST_RUN_KEY, false).apply();
        }
        mInstance = this;
        sAnalytics = GoogleAnalytics.getInstance(this);
        MultiDex.install(this);
        radioManager = RadioManager.with(this);
    }

    public static synchronized AppContoller getInstance() {
        return mInstance;
    }

    public static boolean isActivityVisible() {
        return activityVisible;
    }

    // Prepends an http scheme to URLs that lack one.
    public static String protocolCheck(String url) {
        if (url == null || url.length() <= 0) {
            return "";
        }
        if (!url.startsWith("http")) {
            if (url.startsWith("//")) {
                url = "http:" + url;
            } else if (url.startsWith("://")) {
                url = "http" + url;
            } else if (url.startsWith("/")) {
                url = "http:/" + url;
            } else if (url.startsWith(":/")) {
                url = "http://" + url.substring(2);
            } else {
                url = "http://" + url;
            }
        }
        return url;
    }

    public static void activityResumed() {
        activityVisible = true;
    }

    public static void activityPaused() {
        activityVisible = false;
    }

    public static RadioManager getRadioManagerInstance() {
        return radioManager;
    }

    public synchronized Tracker getDefaultTracker() {
        if (sTracker == null) {
            // Built once from R.xml.global_tracker and then reused; this needs sAnalytics, which
            // onCreate sets.
            sTracker = sAnalytics.newTracker(R.xml.global_tracker);
            sTracker.enableAdvertisingIdCollection(true);
        }
        return sTracker;
    }

    public RequestQueue getRequestQueue() {
        // Created on first use, so cancelRequest and cancelAllRequest do nothing until some
        // request has been queued.
        if (this.mRequestQueue == null) {
            this.mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return this.mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to TAG, the simple class name "AppContoller".
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        // The null check is needed because endsWith on a null tag would throw; an empty tag passes
        // it but never ends with "UPDATE".
        if (tag != null && tag.endsWith(AppConstant.STATE_CHECK_UPDATE)) {
            getRequestQueue().getCache().clear();
        }
        getRequestQueue().add(req);
    }

    public void cancelRequest(Object tag) {
        if (this.mRequestQueue != null) {
            this.mRequestQueue.cancelAll(tag);
        }
    }

    public void cancelAllRequest() {
        if (this.mRequestQueue != null) {
            // Only requests tagged exactly "EPISODE" are cancelled; others keep running.
            this.mRequestQueue.cancelAll("EPISODE");
        }
    }

    public void setCaster(Caster caster) {
        this.caster = caster;
    }

    public Caster getCaster() {
        return this.caster;
    }
}
