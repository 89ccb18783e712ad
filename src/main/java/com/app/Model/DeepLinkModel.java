/*
 * Holds the fields of a push message (type, text, video id, image url, title) as a Serializable
 * value, so the whole object can travel as one Intent extra from screen to screen.
 */
package com.app.Model;

import java.io.Serializable;

/**
 * What a push message carries on to the screen it opens (the "DEEP" extra).
 */
public class DeepLinkModel implements Serializable {
    private String imgUrl;
    private String messageType;
    private String message;
    private String videoID;
    private String title;

    /**
     * The no-argument constructor leaves every field null until the setters fill it in.
     */
    public DeepLinkModel() {
    }

    public String getMessage() {
        return message;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getVideoID() {
        return videoID;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }
}
