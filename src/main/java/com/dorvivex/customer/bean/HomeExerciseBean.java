package com.dorvivex.customer.bean;

import java.io.Serializable;

/**
 * One activity picture of the home page.
 */
public class HomeExerciseBean implements Serializable {
    private String image;

    public String getImage() {
        return image;
    }
}
