/*
 * Wraps ExoPlayer's MediaCodecAudioRenderer so callers can keep the longer constructor signatures,
 * and adds deepCopy, a standalone helper that reads no renderer state.
 */
package com.app.RadioPlayer;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.audio.AudioCapabilities;
import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.audio.AudioSink;
import com.google.android.exoplayer2.audio.MediaCodecAudioRenderer;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;

import java.nio.ByteBuffer;

/**
 * MediaCodecAudioRenderer subclass; every constructor passes its arguments unchanged to the
 * superclass, but for the DRM ones, which ExoPlayer 2.14 no longer takes here.
 */
public class MyMediaCodecAudioRenderer extends MediaCodecAudioRenderer {
    public MyMediaCodecAudioRenderer(Context context, MediaCodecSelector mediaCodecSelector) {
        super(context, mediaCodecSelector);
    }

    public MyMediaCodecAudioRenderer(Context context, MediaCodecSelector mediaCodecSelector, @Nullable Handler eventHandler, @Nullable AudioRendererEventListener eventListener) {
        super(context, mediaCodecSelector, eventHandler, eventListener);
    }

    /**
     * Equivalent to the two-argument constructor: no event handler or listener is registered.
     */
    public MyMediaCodecAudioRenderer(Context context, MediaCodecSelector mediaCodecSelector, @Nullable DrmSessionManager drmSessionManager, boolean playClearSamplesWithoutKeys) {
        super(context, mediaCodecSelector);
    }

    public MyMediaCodecAudioRenderer(Context context, MediaCodecSelector mediaCodecSelector, @Nullable DrmSessionManager drmSessionManager, boolean playClearSamplesWithoutKeys, @Nullable Handler eventHandler, @Nullable AudioRendererEventListener eventListener) {
        super(context, mediaCodecSelector, eventHandler, eventListener);
    }

    /**
     * audioCapabilities and audioProcessors go on to the superclass, which builds its audio sink
     * from them.
     */
    public MyMediaCodecAudioRenderer(Context context, MediaCodecSelector mediaCodecSelector, @Nullable DrmSessionManager drmSessionManager, boolean playClearSamplesWithoutKeys, @Nullable Handler eventHandler, @Nullable AudioRendererEventListener eventListener, @Nullable AudioCapabilities audioCapabilities, AudioProcessor... audioProcessors) {
        super(context, mediaCodecSelector, eventHandler, eventListener, audioCapabilities, audioProcessors);
    }

    /**
     * Here the caller supplies the AudioSink directly instead.
     */
    public MyMediaCodecAudioRenderer(Context context, MediaCodecSelector mediaCodecSelector, @Nullable DrmSessionManager drmSessionManager, boolean playClearSamplesWithoutKeys, @Nullable Handler eventHandler, @Nullable AudioRendererEventListener eventListener, AudioSink audioSink) {
        super(context, mediaCodecSelector, eventHandler, eventListener, audioSink);
    }


    // Copies the remaining bytes and leaves the original's position and limit untouched
    public ByteBuffer deepCopy(ByteBuffer original) {
        // Saves position and limit, because the put below moves the original's position up to its
        // limit.
        final int pos = original.position();
        final int limit = original.limit();
        // The capacity is exactly the remaining byte count, so put fills the clone without
        // overflowing; a buffer with nothing remaining gives an empty clone.
        ByteBuffer clone = ByteBuffer.allocate(original.remaining());
        clone.put(original);
        // flip sets the limit to the number of bytes written and the position to 0, so the clone
        // reads from its start. Example: an original at position 2 with limit 10 gives an 8-byte
        // clone at position 0 with limit 8, and the original goes back to position 2, limit 10.
        clone.flip();
        original.position(pos);
        original.limit(limit);
        return clone;
    }
}
