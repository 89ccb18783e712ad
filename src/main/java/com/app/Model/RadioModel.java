/*
 * Parcelable model for one list entry: logo, URL, name, alternative name and bitrate, with
 * optional publish date, category and rent. The three constructors fill growing prefixes of these
 * fields and leave the rest null. Parcelling writes seven fields in a fixed order that the Parcel
 * constructor reads back in the same order. TubePlayer builds these with a video id in the URL
 * slot, and JsonParsing returns them for stream lookups, where the URL is played.
 */
package com.app.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class RadioModel implements Parcelable {
    public String logoImg;
    public String bitrate;
    public String pubdate;
    public String catName;
    public String radioURL;
    public String radioName;
    public String radioName_H;

    public String getRent() {
        return rent;
    }

    public void setRent(String rent) {
        this.rent = rent;
    }

    /**
     * Set only by the eight-argument constructor or by setRent.
     */
    public String rent;

    /**
     * Leaves pubdate, catName and rent null; TubePlayer uses this form with a video id as
     * radioURL, a null alternative name and an empty bitrate.
     */
    public RadioModel(String logoImg, String radioURL, String radioName, String radioName_H, String bitrate) {
        this.logoImg = logoImg;
        this.radioURL = radioURL;
        this.radioName = radioName;
        this.radioName_H = radioName_H;
        this.bitrate = bitrate;
    }

    public RadioModel(String logoImg, String radioURL, String radioName, String radioName_H, String bitrate, String pubdate, String catName) {
        this.logoImg = logoImg;
        this.radioURL = radioURL;
        this.radioName = radioName;
        this.radioName_H = radioName_H;
        this.bitrate = bitrate;
        this.pubdate = pubdate;
        this.catName = catName;
    }

    public RadioModel(String logoImg, String radioURL, String radioName, String radioName_H, String bitrate, String pubdate, String catName, String rent) {
        this.logoImg = logoImg;
        this.radioURL = radioURL;
        this.radioName = radioName;
        this.radioName_H = radioName_H;
        this.bitrate = bitrate;
        this.pubdate = pubdate;
        this.catName = catName;
        this.rent = rent;
    }

    /**
     * Must read in exactly the order writeToParcel writes: logo, bitrate, pubdate, category, URL,
     * name, alternative name. Since all are strings, a mismatch swaps values without any error.
     */
    protected RadioModel(Parcel in) {
        logoImg = in.readString();
        bitrate = in.readString();
        pubdate = in.readString();
        catName = in.readString();
        radioURL = in.readString();
        radioName = in.readString();
        radioName_H = in.readString();
    }

    /**
     * Android rebuilds single instances and arrays from a Parcel through this field.
     */
    public static final Creator<RadioModel> CREATOR = new Creator<RadioModel>() {
        @Override
        public RadioModel createFromParcel(Parcel in) {
            return new RadioModel(in);
        }

        @Override
        public RadioModel[] newArray(int size) {
            return new RadioModel[size];
        }
    };

    public String getBitrate() {
        return bitrate;
    }

    public String getCatName() {
        return catName;
    }

    public String getLogoImg() {
        return logoImg;
    }

    public String getPubdate() {
        return pubdate;
    }

    public String getRadioName() {
        return radioName;
    }

    public String getRadioName_H() {
        return radioName_H;
    }

    public String getRadioURL() {
        return radioURL;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public void setLogoImg(String logoImg) {
        this.logoImg = logoImg;
    }

    public void setPubdate(String pubdate) {
        this.pubdate = pubdate;
    }

    public void setRadioName(String radioName) {
        this.radioName = radioName;
    }

    public void setRadioName_H(String radioName_H) {
        this.radioName_H = radioName_H;
    }

    public void setRadioURL(String radioURL) {
        this.radioURL = radioURL;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(logoImg);
        dest.writeString(bitrate);
        dest.writeString(pubdate);
        dest.writeString(catName);
        dest.writeString(radioURL);
        dest.writeString(radioName);
        dest.writeString(radioName_H);
    }
}
