package com.dorvivex.customer.bean;

import java.io.Serializable;

/**
 * One goods line of the cart or of an order being placed. cartId is the cart row id (-1 for buy-
 * now), id the goods id, optionBean the chosen spec option with its price and points.
 */
public class GoodsBean implements Serializable {
    private int cartId;
    private long id;
    private String name;
    private String image;
    private float dispatchPrice;
    private long shopId;
    private float price;
    private GoodsOptionBean optionBean;
    private int count;

    public int getCartId() {
        return cartId;
    }

    public void setCartId(int cartId) {
        this.cartId = cartId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public float getDispatchPrice() {
        return dispatchPrice;
    }

    public void setDispatchPrice(float dispatchPrice) {
        this.dispatchPrice = dispatchPrice;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public GoodsOptionBean getOptionBean() {
        return optionBean;
    }

    public void setOptionBean(GoodsOptionBean optionBean) {
        this.optionBean = optionBean;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
