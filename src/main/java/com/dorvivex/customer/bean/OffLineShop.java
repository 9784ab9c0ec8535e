/*
 * Describes one offline shop as read-only data, with a getter for each field and no setters.
 * Location, phone numbers and the per-capita price are kept as text, and the point return rate is
 * a fraction, so callers convert these values before computing with them.
 */
package com.dorvivex.customer.bean;

import java.io.Serializable;

/**
 * An offline shop. latitude/longitude are text; returnScale is the share returned as points (0.25
 * = 25%); images is comma-separated; perCapita is shown only when isShowCapita is 1.
 */
public class OffLineShop implements Serializable {
    private long id;
    private String name;
    private String image;
    private String images;
    private String address;
    /**
     * Text, not numbers: parse latitude and longitude, for example with Double.parseDouble, before
     * any distance or map use; text that is not a number makes that parse throw.
     */
    private String latitude;
    private String longitude;
    private String mobile;
    private String phone;
    private int isShowCapita;
    private String perCapita;
    /**
     * Both comment values are boxed here, unlike the primitive commentCount of OffLineGoods, so
     * either can be null and must be checked before unboxing.
     */
    private Long commentScore;
    private Long commentCount;
    private int certification;
    /**
     * A fraction, not a percent: a payment of 100 with returnScale 0.25 returns 100 × 0.25 = 25 as
     * points.
     */
    private double returnScale;
    private int sales;
    private String introduc;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getImages() {
        return images;
    }

    public String getAddress() {
        return address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhone() {
        return phone;
    }

    public int getIsShowCapita() {
        return isShowCapita;
    }

    public String getPerCapita() {
        return perCapita;
    }

    public Long getCommentScore() {
        return commentScore;
    }

    public Long getCommentCount() {
        return commentCount;
    }

    public int getCertification() {
        return certification;
    }

    public double getReturnScale() {
        return returnScale;
    }

    public int getSales() {
        return sales;
    }

    public String getIntroduc() {
        return introduc;
    }
}
