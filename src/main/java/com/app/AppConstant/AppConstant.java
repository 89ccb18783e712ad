/*
 * Holds the app's constants: int codes for item kinds, categories and thread requests, plus string
 * keys, values and request tags. Because each is a static final primitive or string, Java inlines
 * the value into every caller, so a changed value only takes effect once those callers are
 * recompiled. STATE_CHECK_UPDATE is read by AppContoller.addToRequestQueue, where a request tag
 * ending in it clears the Volley cache.
 */
package com.app.AppConstant;

public class AppConstant {
    /**
     * ADS_ITEM, MEDIUM_ADS_ITEM, DATA_ITEM and BOTTOM_ITEM are 111 to 114, and FB_BANNER is 119,
     * so a single int can tell these kinds apart.
     */
    public static final int ADS_ITEM = 111;
    public static final String ARG_REQUEST = "request";
    /**
     * PUSH_SEND holds the same string "requestId", so a map or preference keyed by either one
     * reads and writes the same entry.
     */
    public static final String ARG_REQUEST_ID = "requestId";
    public static final int BOTTOM_ITEM = 114;
    /**
     * The category codes HOME (0) through TRAVELLING (10) use each integer from 0 to 10 exactly
     * once.
     */
    public static final int BUSINESS = 7;
    public static final String Background = "Background";
    public static final int CULTURE = 8;
    public static final int DATA_ITEM = 113;
    public static final String DEEP_LINK = "deep_link";
    public static final String DEEP_LINK_REGISTER_ACTION = "com.deeplink.BroadcastReceiver";
    /**
     * Also 0, so it equals HOME in any int comparison.
     */
    public static final int DEFAULT_NUMBER = 0;
    public static final int ENVIRONMENT = 4;
    public static final int FASHION = 9;
    public static final String FAVORITE = "Favorite";
    public static final int FB_BANNER = 119;
    public static final String GENDER = "ME";
    public static final int HOME = 0;
    public static final int JOBS = 6;
    public static final String LANG = "HN";
    /**
     * Like MULTILAYOUT, PUSH_RECIEVED, SOUND, VIBRATION, RECORDING and RECORDING_Info, this is a
     * digit string, not an int, so compare it with equals and not with the int of the same digits.
     */
    public static final String LANG_Eng = "8";
    public static final String LIVE_VIDEO = "live_videos";
    public static final int MEDIUM_ADS_ITEM = 112;
    public static final String MEMORY = "M";
    public static final String MEMORY_PATH = "M_PATH";
    public static final String MOVIE_SONGS = "Tube";
    public static final String MULTILAYOUT = "20";
    public static final String MoreApp = "MoreApp";
    public static final String OPENURL_LINK = "urlOpen";
    public static final String PODCAST = "Podcast";
    /**
     * Its value is DEEP_LINK's value followed by an underscore, so a startsWith check on DEEP_LINK
     * also matches it.
     */
    public static final String POSITION = "deep_link_";
    public static final String PUSH_RECIEVED = "3";
    public static final String PUSH_SEND = "requestId";
    public static final String PUSH_SEND_COUNT = "requestId_count";
    public static final String RADIO = "Radio";
    public static final String RADIO_BITRATE = "RADIO_BITRATE";
    public static final String RADIO_COUNTER = "TYPE_COUNTER";
    public static final String RADIO_NAME = "RADIO_IMG";
    public static final String RADIO_NAME_LOGO = "RADIO_IMG_LOGO";
    public static final String RADIO_TYPE = "TYPE";
    public static final String RADIO_URL = "RADIO_URL";
    public static final String RECORDING = "100";
    public static final String RECORDING_Info = "101";
    public static final String RECORD_ADUIO = "Record";
    /**
     * The REQUEST_* codes are 1 to 5 with no repeats.
     */
    public static final int REQUEST_ADD_THREAD = 1;
    public static final int REQUEST_CANCEL_THREAD = 2;
    public static final int REQUEST_CONNECT_SERVICE = 5;
    public static final int REQUEST_PAUSE_THREAD = 3;
    public static final int REQUEST_RESUME_THREAD = 4;
    public static final int SAVEINSTANT = 19;
    public static final int SCIENCE = 2;
    public static final String SETTING = "Setting";
    public static final int SOCIETY = 5;
    public static final String SOUND = "4";
    public static final int SPLASH = 432;
    public static final int SPORT = 3;
    public static final String STATE_BREAKING = "BREAKING";
    /**
     * addToRequestQueue uses endsWith, so any tag ending in "UPDATE", for example "CHECK_UPDATE",
     * also clears the whole request cache.
     */
    public static final String STATE_CHECK_UPDATE = "UPDATE";
    public static final String STATE_DASHBOARD_NEXT_PAGE = "STATE_DASHBOARD_NEXT_PAGE";
    public static final String STATE_DASHBOARD_PAGE = "STATE_DASHBOARD_PAGE";
    public static final String STATE_LATEST_NEXT_PAGE = "STATE_LATEST_NEXT_PAGE";
    public static final String STATE_LATEST_PAGE = "STATE_LATEST_PAGE";
    public static final String STATE_LIVE = "STATE_LIVE";
    public static final String STATE_MOVIES_NEXT_PAGE = "STATE_MOVIES_NEXT_PAGE";
    public static final String STATE_MOVIES_PAGE = "STATE_MOVIES_PAGE";
    public static final String STATE_PROMOTION = "PROMOTION";
    public static final String STATE_RADIO_BOLLYWOOD = "STATE_DASHBOARD_PAGE_RADIO_Boll";
    /**
     * STATE_DASHBOARD_PAGE is a prefix of this value, and this value is a prefix of
     * STATE_RADIO_BOLLYWOOD; Volley's cancelAll matches tags with equals, so it still treats the
     * three as separate.
     */
    public static final String STATE_RADIO_PAGE = "STATE_DASHBOARD_PAGE_RADIO";
    public static final String STATE_SPLASH_VIDEOS = "SPLASH";
    public static final String STATE_SUGGEST_VIDEOS = "STATE_SUGGEST_VIDEOS";
    public static final String STATE_TUBE = "TUBE";
    public static final int TRAVELLING = 10;
    public static final String VIBRATION = "6";
    public static final int WORLD = 1;
    public static final String closed = "Close";
}
