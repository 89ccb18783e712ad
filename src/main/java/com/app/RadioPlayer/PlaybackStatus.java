/*
 * Playback status strings; the notification code compares against them with equals, so each value
 * has to stay distinct from the others.
 */
package com.app.RadioPlayer;

public class PlaybackStatus {

    public final static String PLAYING = "PlaybackStatus_PLAYING";
    public final static String PAUSED = "PlaybackStatus_PAUSED";
    public final static String NEXT = "PlaybackStatus_NEXT";
    public final static String PRE = "PlaybackStatus_PRE";
    public final static String STOPPED = "PlaybackStatus_STOPPED";
    public final static String LOADING = "PlaybackStatus_LOADING";
    public final static String ERROR = "PlaybackStatus_ERROR";
    public final static String IDLE = "PlaybackStatus_IDLE";
}
