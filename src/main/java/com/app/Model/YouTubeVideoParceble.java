/*
 * Holds one video's id, title, description and thumbnail url and makes it Parcelable, so lists of
 * videos can pass between activities as Intent extras. writeToParcel and the Parcel constructor
 * must stay in step: both handle the four strings in the same order, id, title, description,
 * thumbnail.
 */
package com.app.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video of a playlist: its id, title, description and thumbnail.
 */
public class YouTubeVideoParceble implements Parcelable {
    private String id;
    private String title;
    private String discription;
    private String thumbnailURL;

    public YouTubeVideoParceble() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; reordering either side would
     * shift each value into the wrong field.
     */
    protected YouTubeVideoParceble(Parcel in) {
        id = in.readString();
        title = in.readString();
        discription = in.readString();
        thumbnailURL = in.readString();
    }

    /**
     * CREATOR is what Android looks up to rebuild instances from a Parcel, as
     * getParcelableArrayListExtra does.
     */
    public static final Creator<YouTubeVideoParceble> CREATOR = new Creator<YouTubeVideoParceble>() {
        @Override
        public YouTubeVideoParceble createFromParcel(Parcel in) {
            return new YouTubeVideoParceble(in);
        }

        @Override
        public YouTubeVideoParceble[] newArray(int size) {
            return new YouTubeVideoParceble[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }

    public String getTitle() {
        return title;
    }

    public void setDiscription(String discription) {
        this.discription = discription;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setThumbnailURL(String thumbnailURL) {
        this.thumbnailURL = thumbnailURL;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(discription);
        dest.writeString(thumbnailURL);
    }
}
