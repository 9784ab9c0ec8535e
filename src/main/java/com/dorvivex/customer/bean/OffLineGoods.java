/*
 * Holds one offline shop deal as read-only data: every field is private and has only a getter, so
 * values are filled from outside the class and never through a setter. Being Serializable, a whole
 * instance can be placed in an Intent extra or a Bundle.
 */
package com.dorvivex.customer.bean;

import java.io.Serializable;

/**
 * A deal (goods) of an offline shop. images is comma-separated; discription and purchaseRules are
 * HTML.
 */
public class OffLineGoods implements Serializable {
    private long id;
    private String name;
    private String title;
    private String image;
    private String smallImage;
    /**
     * Keeps the comma-separated text as received, so callers split it themselves, and a single
     * name with no comma gives one entry.
     */
    private String images;
    private double salesPrice;
    private double marketPrice;
    private String shopName;
    private int sales;
    private String discription;
    private String purchaseRules;
    /**
     * A boxed Long, so it stays null when no score is filled, while commentCount is a primitive
     * that reads 0 in that case; check for null before unboxing.
     */
    private Long commentScore;
    private long commentCount;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getSmallImage() {
        return smallImage;
    }

    public String getImages() {
        return images;
    }

    public double getSalesPrice() {
        return salesPrice;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public String getShopName() {
        return shopName;
    }

    public int getSales() {
        return sales;
    }

    public String getDiscription() {
        return discription;
    }

    public String getPurchaseRules() {
        return purchaseRules;
    }

    public Long getCommentScore() {
        return commentScore;
    }

    public long getCommentCount() {
        return commentCount;
    }
}
