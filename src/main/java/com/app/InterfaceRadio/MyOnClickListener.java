/*
 * Click listener that also receives a clicked row position; TubePlayer uses it to load a video.
 */
package com.app.InterfaceRadio;

import android.view.View;

public interface MyOnClickListener extends View.OnClickListener {
    public void onClickView(int viewPosition);
}
