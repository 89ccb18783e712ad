/*
 * Serializable tab description with a name, a drawable resource id and a flag for whether it acts
 * as a button.
 */
package com.app.Model;

import androidx.annotation.DrawableRes;

import java.io.Serializable;

public class SecondaryTab implements Serializable {

    private String name;
    private int imageDrawable;
    private boolean isButton;

    public SecondaryTab(String name, @DrawableRes int imageDrawable, boolean isButton) {
        this.name = name;
        this.imageDrawable = imageDrawable;
        this.isButton = isButton;
    }

    /**
     * -1 marks a tab with no image, so callers should test for it before using it as a resource
     * id.
     */
    public SecondaryTab(String name, boolean isButton) {
        this.name = name;
        this.isButton = isButton;
        this.imageDrawable = -1;
    }

    public int getImageDrawable() {
        return imageDrawable;
    }

    public String getName() {
        return name;
    }

    public boolean isButton() {
        return isButton;
    }
}
