package com.dorvivex.customer.json;

import java.io.Serializable;

/**
 * One in-store category shown in the home page grid of a city. Serializable because the home
 * page caches the list (ACache); categoryId is an int because the category list reads it with
 * getIntExtra.
 */
public class OffLineCategoryCity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String image;
    private int categoryId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public int getCategoryId() {
        return categoryId;
    }
}
