package com.mradzinski.caster;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.mediarouter.media.MediaControlIntent;
import androidx.mediarouter.media.MediaItemMetadata;
import androidx.mediarouter.media.MediaRouter;

/**
 * Stand-in for the Caster library's player (not served): plays media on the selected route.
 */
public class CasterPlayer {
    private final MediaRouter router;

    CasterPlayer(MediaRouter router) {
        this.router = router;
    }

    public void loadMediaAndPlay(MediaData mediaData) {
        Bundle metadata = new Bundle();
        metadata.putString(MediaItemMetadata.KEY_TITLE, mediaData.title);
        metadata.putString(MediaItemMetadata.KEY_ARTWORK_URI, mediaData.thumbnailUrl);
        Intent play = new Intent(MediaControlIntent.ACTION_PLAY)
                .addCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)
                .setDataAndType(Uri.parse(mediaData.url), mediaData.contentType)
                .putExtra(MediaControlIntent.EXTRA_ITEM_METADATA, metadata);
        MediaRouter.RouteInfo route = router.getSelectedRoute();
        // A route that refuses the request gets nothing and no error is raised; the library loads
        // media through the Cast remote media client instead.
        if (route.supportsControlRequest(play)) {
            route.sendControlRequest(play, null);
        }
    }
}
