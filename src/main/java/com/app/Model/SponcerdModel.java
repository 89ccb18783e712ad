package com.app.Model;

/**
 * A sponsored app: its logo, its store page, a direct download link and a line about it.
 */
public class SponcerdModel {
    private String imgLogo;
    private String playStoreUrl;
    private String directLink;
    private String info;

    /**
     * Arguments go in the order logo, store page, direct link, info; the getters return them under
     * other names, getImgURl giving the logo.
     */
    public SponcerdModel(String imgLogo, String playStoreUrl, String directLink, String info) {
        this.imgLogo = imgLogo;
        this.playStoreUrl = playStoreUrl;
        this.directLink = directLink;
        this.info = info;
    }

    public String getDirectDownload() {
        return directLink;
    }

    public String getImgURl() {
        return imgLogo;
    }

    public String getInfo() {
        return info;
    }

    public String getPlayStoreURl() {
        return playStoreUrl;
    }
}
