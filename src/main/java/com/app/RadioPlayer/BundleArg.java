/*
 * Holds the key strings for bundle arguments: what to play, as a string or a URI, the stream
 * title, and fields of the stream headers.
 */
package com.app.RadioPlayer;

public class BundleArg {

    public final static String PLAY_STRING = "play_string";
    public final static String PLAY_URI = "play_uri";
    public final static String STREAM_TITLE = "stream_title";

    public final static String HEADER_NAME = "name";
    public final static String HEADER_DESCRIPTION = "desc";
    public final static String HEADER_BR = "br";
    public final static String HEADER_INFO = "info";
    public final static String HEADER_GENRE = "genre";
}
