package com.dorvivex.customer.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One shop's group in the cart or in an order being placed: the shop name and its goods lines.
 */
public class CartBean implements Serializable {
    private int id;
    private String shopName;
    private List<GoodsBean> goods;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }
}
