/*
 * Empty model type with only a no-argument constructor.
 */
package com.app.Model;

public class AdsStory {

    public AdsStory()
    {

    }
}
