package com.dorvivex.customer.json;

/**
 * Reply to an image upload: result is the stored image's id/path.
 */
public class ImageUpLoad extends ReturnData {

    private String result;

    public String getResult() {
        return result;
    }
}
