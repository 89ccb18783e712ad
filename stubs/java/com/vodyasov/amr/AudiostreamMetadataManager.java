package com.vodyasov.amr;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the audio-metadata library (not served). Reads a stream's ICY metadata on a thread
 * of its own: it asks the server for metadata (Icy-MetaData: 1), reports the icy-* headers, then
 * skips icy-metaint bytes of audio at a time and reports the StreamTitle of each metadata block
 * that follows, until stop(). The listener is called on the main thread.
 */
public class AudiostreamMetadataManager {
    private static final Pattern STREAM_TITLE = Pattern.compile("StreamTitle='(.*?)';", Pattern.DOTALL);
    private static AudiostreamMetadataManager instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Uri uri;
    private OnNewMetadataListener listener;
    private UserAgent userAgent = UserAgent.WINDOWS_MEDIA_PLAYER;
    private volatile Thread reader;
    private volatile HttpURLConnection connection;

    public static synchronized AudiostreamMetadataManager getInstance() {
        if (instance == null) {
            instance = new AudiostreamMetadataManager();
        }
        return instance;
    }

    public AudiostreamMetadataManager setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public AudiostreamMetadataManager setOnNewMetadataListener(OnNewMetadataListener listener) {
        this.listener = listener;
        return this;
    }

    public AudiostreamMetadataManager setUserAgent(UserAgent userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    public void start() {
        stop();
        final String url = uri.toString();
        final OnNewMetadataListener target = listener;
        final String agent = userAgent.value;
        Thread thread = new Thread(() -> read(url, target, agent), "icy-metadata");
        reader = thread;
        thread.start();
    }

    public void stop() {
        reader = null;
        HttpURLConnection open = connection;
        if (open != null) {
            open.disconnect();
        }
    }

    private void read(String url, OnNewMetadataListener target, String agent) {
        Thread self = Thread.currentThread();
        HttpURLConnection open = null;
        try {
            open = (HttpURLConnection) new URL(url).openConnection();
            connection = open;
            open.setRequestProperty("Icy-MetaData", "1");
            open.setRequestProperty("User-Agent", agent);
            DataInputStream in = new DataInputStream(open.getInputStream());
            List<String> headers = new ArrayList<>();
            for (Map.Entry<String, List<String>> field : open.getHeaderFields().entrySet()) {
                if (field.getKey() != null) {
                    headers.add(field.getKey() + ": " + String.join(", ", field.getValue()));
                }
            }
            List<String> info = header(open, "ice-audio-info");
            List<String> br = header(open, "icy-br");
            List<String> name = header(open, "icy-name");
            List<String> genre = header(open, "icy-genre");
            post(self, () -> target.onNewHeaders(url, info, br, name, genre, headers));
            String metaint = open.getHeaderField("icy-metaint");
            if (metaint == null) {
                return;
            }
            byte[] audio = new byte[Integer.parseInt(metaint.trim())];
            while (reader == self) {
                in.readFully(audio);
                byte[] block = new byte[in.readUnsignedByte() * 16];
                in.readFully(block);
                Matcher title = STREAM_TITLE.matcher(new String(block, StandardCharsets.UTF_8));
                if (title.find()) {
                    String streamTitle = title.group(1);
                    post(self, () -> target.onNewStreamTitle(url, streamTitle));
                }
            }
        } catch (IOException | RuntimeException e) {
            e.getMessage();
        } finally {
            if (open != null) {
                open.disconnect();
            }
        }
    }

    private static List<String> header(HttpURLConnection open, String name) {
        String value = open.getHeaderField(name);
        return value == null ? Collections.emptyList() : Collections.singletonList(value);
    }

    private void post(Thread self, Runnable report) {
        mainHandler.post(() -> {
            if (reader == self && listener != null) {
                report.run();
            }
        });
    }
}
