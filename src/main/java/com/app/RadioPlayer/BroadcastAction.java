/*
 * Holds the action strings used to name header and stream-title broadcasts.
 */
package com.app.RadioPlayer;

public class BroadcastAction {

    public final static String HEADERS = "action_headers";
    public final static String STREAM_TITLE = "action_stream_title";
}
