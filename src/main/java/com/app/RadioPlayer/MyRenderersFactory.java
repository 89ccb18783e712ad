/*
 * Renderer factory built on DefaultRenderersFactory; each constructor passes only the context to
 * the superclass, plus the extension mode and video joining time where they are given.
 */
package com.app.RadioPlayer;

import android.content.Context;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.drm.DrmSessionManager;

public class MyRenderersFactory extends DefaultRenderersFactory {
    public MyRenderersFactory(Context context) {
        super(context);
    }

    /**
     * The drmSessionManager argument is taken but neither passed on nor stored.
     */
    public MyRenderersFactory(Context context, DrmSessionManager drmSessionManager) {
        super(context);
    }

    public MyRenderersFactory(Context context, DrmSessionManager drmSessionManager, int extensionRendererMode) {
        super(context, extensionRendererMode);
    }

    public MyRenderersFactory(Context context, DrmSessionManager drmSessionManager, int extensionRendererMode, long allowedVideoJoiningTimeMs) {
        super(context, extensionRendererMode, allowedVideoJoiningTimeMs);
    }
}
