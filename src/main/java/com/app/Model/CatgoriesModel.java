/*
 * Plain holder for an image, a name and an optional search text, each public and also reachable
 * through getters and setters.
 */
package com.app.Model;

public class CatgoriesModel {

    public String image,name,searchText;


    /**
     * The two-argument form leaves searchText null, so getSearchText callers must handle null.
     */
    public CatgoriesModel(String image, String name) {
        this.image = image;
        this.name = name;
    }

    public CatgoriesModel(String image, String name, String searchText) {
        this.image = image;
        this.name = name;
        this.searchText = searchText;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }
}
