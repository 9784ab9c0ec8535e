package com.dorvivex.customer.bean;

import java.io.Serializable;

/**
 * An online goods. images is a comma-separated list of image names; xfb is the online points the
 * goods can be paid with; dispatchType 0 is free delivery, 5 pay on delivery, otherwise
 * dispatchPrice is charged.
 */
public class LineGoods implements Serializable {
    private long id;
    private String name;
    private String image;
    private String smallImage;
    private String images;
    private String shopName;
    private Double salesPrice;
    private Double xfb;
    private int dispatchType;
    private Double dispatchPrice;
    private int sales;
    private int stock;
    private String province;
    private String city;
    private String discription;
    private ShopBean shop;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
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

    public String getShopName() {
        return shopName;
    }

    public Double getSalesPrice() {
        return salesPrice;
    }

    public Double getXfb() {
        return xfb;
    }

    public int getDispatchType() {
        return dispatchType;
    }

    public Double getDispatchPrice() {
        return dispatchPrice;
    }

    public int getSales() {
        return sales;
    }

    public int getStock() {
        return stock;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDiscription() {
        return discription;
    }

    public ShopBean getShop() {
        return shop;
    }

    /**
     * The online shop selling the goods.
     */
    public static class ShopBean implements Serializable {
        private long id;
        private String name;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
