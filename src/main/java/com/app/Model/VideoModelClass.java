/*
 * Parcelable model of one video entry: id, title, thumbnail, channel, publish time and
 * description, plus nextPageToken, totalResults and resultsPerPage. TubePlayer gets a list of
 * these from JsonParsing and reads id, title and thumbnail to build grid rows and request a
 * stream. Parcelling writes all ten fields in one fixed order that the Parcel constructor reads
 * back identically.
 */
package com.app.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoModelClass implements Parcelable {
    public String nextPageToken;
    public String totalResults;
    public String resultsPerPage;
    public String description;
    public String videoId;
    public String publishedAt;
    public String channelId;
    public String title;
    public String channelTitle;
    public String thumbnails;

    /**
     * Leaves every field null until setters fill them.
     */
    public VideoModelClass() {
    }

    /**
     * Argument order differs from field order, with thumbnails third and channelTitle fourth.
     * channelId, description and the three paging fields stay null.
     */
    public VideoModelClass(String videoId, String title, String thumbnails, String channelTitle, String publishedAt) {
        this.videoId = videoId;
        this.title = title;
        this.publishedAt = publishedAt;
        this.channelTitle = channelTitle;
        this.thumbnails = thumbnails;
    }

    /**
     * Reads in the exact order writeToParcel writes, ending with description; changing one side
     * alone shifts every following string.
     */
    protected VideoModelClass(Parcel in) {
        nextPageToken = in.readString();
        totalResults = in.readString();
        resultsPerPage = in.readString();
        videoId = in.readString();
        publishedAt = in.readString();
        channelId = in.readString();
        title = in.readString();
        channelTitle = in.readString();
        thumbnails = in.readString();
        description = in.readString();
    }

    /**
     * Android rebuilds single instances and arrays from a Parcel through this field.
     */
    public static final Creator<VideoModelClass> CREATOR = new Creator<VideoModelClass>() {
        @Override
        public VideoModelClass createFromParcel(Parcel in) {
            return new VideoModelClass(in);
        }

        @Override
        public VideoModelClass[] newArray(int size) {
            return new VideoModelClass[size];
        }
    };

    public String getChannelId() {
        return channelId;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public String getDescription() {
        return description;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public String getResultsPerPage() {
        return resultsPerPage;
    }

    public String getThumbnails() {
        return thumbnails;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalResults() {
        return totalResults;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    public void setResultsPerPage(String resultsPerPage) {
        this.resultsPerPage = resultsPerPage;
    }

    public void setThumbnails(String thumbnails) {
        this.thumbnails = thumbnails;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalResults(String totalResults) {
        this.totalResults = totalResults;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(nextPageToken);
        dest.writeString(totalResults);
        dest.writeString(resultsPerPage);
        dest.writeString(videoId);
        dest.writeString(publishedAt);
        dest.writeString(channelId);
        dest.writeString(title);
        dest.writeString(channelTitle);
        dest.writeString(thumbnails);
        dest.writeString(description);
    }
}
