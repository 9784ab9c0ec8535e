package com.dorvivex.customer.bean;

import java.io.Serializable;

/**
 * One spec option of an online goods (business/search/goodsOptions): specs is the ids of the
 * chosen spec items joined with "_" in spec-id order; xfb is the online points it can use.
 */
public class GoodsOptionBean implements Serializable {
    private int id;
    private String title;
    private int stock;
    private float salesPrice;
    private float xfb;
    private String specs;
    private String image;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public float getSalesPrice() {
        return salesPrice;
    }

    public void setSalesPrice(float salesPrice) {
        this.salesPrice = salesPrice;
    }

    public float getXfb() {
        return xfb;
    }

    public void setXfb(float xfb) {
        this.xfb = xfb;
    }

    public String getSpecs() {
        return specs;
    }

    public String getImage() {
        return image;
    }

    @Override
    public String toString() {
        return "GoodsOptionBean{id=" + id + ", title=" + title + ", specs=" + specs + ", stock=" + stock
                + ", salesPrice=" + salesPrice + ", xfb=" + xfb + "}";
    }
}
