/*
 * Receives a clicked item as a video list plus its position.
 */
package com.app.InterfaceRadio;

import com.app.Model.YouTubeVideoParceble;

import java.util.List;

public interface ItemClickListener {
    void clickItem(List<YouTubeVideoParceble> list, int position);
}
