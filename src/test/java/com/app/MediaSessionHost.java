/*
 * Routes media controller commands to the app's media session in tests. The Session shadow records
 * the callback and handler the app registers, and the Controls shadow passes play, pause and stop
 * to that callback. The two share state only through the static fields, so commands do nothing
 * until a callback is set.
 */
package com.app;

import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.os.Handler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaSession;

import java.util.function.Consumer;

/**
 * The system's media session service, which Robolectric leaves out: a media controller's
 * transport controls reach the callback of the app's media session, on that session's handler.
 */
public final class MediaSessionHost {
    private static MediaSession.Callback callback;
    private static Handler handler;

    private MediaSessionHost() {
    }

    /**
     * The callback is read once, so the posted task uses the one registered at call time. With
     * none registered, the command is dropped. Otherwise it runs later on the session's handler,
     * never inside the caller.
     */
    private static void dispatch(Consumer<MediaSession.Callback> command) {
        MediaSession.Callback target = callback;
        if (target != null) {
            handler.post(() -> command.accept(target));
        }
    }

    @Implements(MediaSession.class)
    public static class Session extends ShadowMediaSession {
        @Implementation
        protected void setCallback(MediaSession.Callback sessionCallback, Handler sessionHandler) {
            callback = sessionCallback;
            // A null handler becomes one on the calling thread's looper, so dispatch always has
            // somewhere to post. A null callback clears the field, so later commands are dropped.
            handler = sessionHandler != null ? sessionHandler : new Handler();
        }
    }

    @Implements(MediaController.TransportControls.class)
    public static class Controls {
        @Implementation
        protected void play() {
            dispatch(MediaSession.Callback::onPlay);
        }

        @Implementation
        protected void pause() {
            dispatch(MediaSession.Callback::onPause);
        }

        @Implementation
        protected void stop() {
            dispatch(MediaSession.Callback::onStop);
        }
    }
}
