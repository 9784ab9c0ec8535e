package com.dorvivex.customer.json;

import java.io.Serializable;

/**
 * One in-store activity shown on the home page of a city. Serializable because the home page
 * caches the list (ACache).
 */
public class OffLineActivityCity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String image;
    private int activityId;

    public String getImage() {
        return image;
    }

    public int getActivityId() {
        return activityId;
    }
}
