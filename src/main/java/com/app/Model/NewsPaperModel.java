/*
 * Parcelable holder for a logo, a link and a name, with getters for all three and a setter only
 * for the name.
 */
package com.app.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsPaperModel implements Parcelable {
    String logo,link,name;

    /**
     * Leaves logo, link and name null.
     */
    public NewsPaperModel()
    {

    }
    public NewsPaperModel(String logo, String link,String name) {
        this.logo = logo;
        this.link = link;
        this.name = name;
    }

    /**
     * Reads logo then link, the same order writeToParcel writes them, so both methods must change
     * together.
     */
    protected NewsPaperModel(Parcel in) {
        logo = in.readString();
        link = in.readString();
    }

    /**
     * Android rebuilds single instances and arrays from a Parcel through this field.
     */
    public static final Creator<NewsPaperModel> CREATOR = new Creator<NewsPaperModel>() {
        @Override
        public NewsPaperModel createFromParcel(Parcel in) {
            return new NewsPaperModel(in);
        }

        @Override
        public NewsPaperModel[] newArray(int size) {
            return new NewsPaperModel[size];
        }
    };

    public String getLink() {
        return link;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(logo);
        parcel.writeString(link);
    }
}
