package com.mradzinski.caster;

/**
 * Stand-in for the Caster library's media description (not served).
 */
public class MediaData {
    final String url;
    String contentType;
    String title;
    String description;
    String thumbnailUrl;
    int streamType;
    int mediaType;
    double playbackRate = 1;
    boolean autoPlay = true;

    private MediaData(String url) {
        this.url = url;
    }

    /**
     * The player here sends only the url, content type, title and thumbnail; stream type, media
     * type, description, playback rate and auto-play are kept but, unlike in the library, never
     * sent.
     */
    public static class Builder {
        private final MediaData data;

        public Builder(String url) {
            data = new MediaData(url);
        }

        public Builder setStreamType(int streamType) {
            data.streamType = streamType;
            return this;
        }

        public Builder setContentType(String contentType) {
            data.contentType = contentType;
            return this;
        }

        public Builder setMediaType(int mediaType) {
            data.mediaType = mediaType;
            return this;
        }

        public Builder setTitle(String title) {
            data.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            data.description = description;
            return this;
        }

        public Builder setThumbnailUrl(String thumbnailUrl) {
            data.thumbnailUrl = thumbnailUrl;
            return this;
        }

        public Builder setPlaybackRate(double playbackRate) {
            data.playbackRate = playbackRate;
            return this;
        }

        public Builder setAutoPlay(boolean autoPlay) {
            data.autoPlay = autoPlay;
            return this;
        }

        public MediaData build() {
            return data;
        }
    }
}
