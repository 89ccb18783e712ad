/*
 * Pairs a list of videos with the position of the selected one.
 */
package com.app.Model;

import java.util.ArrayList;

public class VideoClickModel {
    ArrayList<YouTubeVideoParceble> recentList;

    /**
     * Stores the caller's list reference, so later changes to that list show through
     * getRecentList.
     */
    public VideoClickModel(ArrayList<YouTubeVideoParceble> recentList, int position) {
        this.recentList = recentList;
        this.position = position;
    }

    int position;

    public int getPosition() {
        return position;
    }

    public ArrayList<YouTubeVideoParceble> getRecentList() {
        return recentList;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRecentList(ArrayList<YouTubeVideoParceble> recentList) {
        this.recentList = recentList;
    }
}
