package com.mradzinski.caster;

import android.app.Activity;
import android.view.View;

import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaControlIntent;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

/**
 * Stand-in for the Caster library (not served). A cast receiver is a device and is not rebuilt:
 * this finds remote-playback routes through the media router, is connected while such a route is
 * selected, and its player hands media to that route.
 */
public class Caster {
    private final MediaRouter router;
    private final MediaRouteSelector selector = new MediaRouteSelector.Builder()
            .addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)
            .build();
    private final CasterPlayer player;
    private OnConnectChangeListener listener;
    private boolean connected;

    public interface OnConnectChangeListener {
        void onConnected();

        void onDisconnected();
    }

    private Caster(Activity activity) {
        router = MediaRouter.getInstance(activity);
        player = new CasterPlayer(router);
        router.addCallback(selector, new MediaRouter.Callback() {
            @Override
            public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route) {
                if (route.matchesSelector(selector)) {
                    // Here, connected means that a remote-playback media route is selected; the
                    // library instead follows a Google Cast session, which this stub never opens.
                    connected = true;
                    if (listener != null) {
                        listener.onConnected();
                    }
                }
            }

            @Override
            public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route) {
                if (connected) {
                    connected = false;
                    if (listener != null) {
                        listener.onDisconnected();
                    }
                }
            }
        });
    }

    public static Caster create(Activity activity) {
        return new Caster(activity);
    }

    public void setupMediaRouteButton(MediaRouteButton button, boolean showAlways) {
        button.setRouteSelector(selector);
        if (showAlways) {
            button.setVisibility(View.VISIBLE);
        }
    }

    public void setOnConnectChangeListener(OnConnectChangeListener listener) {
        this.listener = listener;
    }

    public boolean isConnected() {
        return connected;
    }

    public CasterPlayer getPlayer() {
        return player;
    }
}
