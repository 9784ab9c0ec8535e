/*
 * Carries one in-shop order as read-only data: its codes and amounts sit beside the shop it was
 * placed at, the deal it may have bought and its coupon codes. Each field has only a getter.
 * status, isgoods and the other int fields are plain numeric codes, so compare them against the
 * documented values rather than treating them as booleans or ranges.
 */
package com.dorvivex.customer.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An offline (in-shop) order: status 0 unpaid, 1 to use, 2 to review, 3 done, -1 cancelled;
 * isgoods 1 when it buys a deal (offLineGoods), else it is a plain payment to the shop;
 * offLineOrderGoodsList holds the coupon codes.
 */
public class OffLineOrder implements Serializable {
    private String orderCode;
    /**
     * Cancelled is -1, below unpaid at 0, so a check such as status > 0 leaves out both unpaid and
     * cancelled orders.
     */
    private int status;
    private int isPay;
    private int isgoods;
    private int isComment;
    private int payType;
    private int count;
    private double salesPrice;
    private double payMoney;
    private double xfb;
    private double backXfb;
    private String mobile;
    private long createDate;
    /**
     * Only meaningful when isgoods is 1; for a plain payment to the shop no deal is bought, and as
     * a reference field it stays null when not filled.
     */
    private OffLineGoods offLineGoods;
    private OffLineShop shop;
    /**
     * As a reference it is null, not an empty list, when not filled, so check before iterating
     * over the codes.
     */
    private List<OffLineOrderGoods> offLineOrderGoodsList;

    public String getOrderCode() {
        return orderCode;
    }

    public int getStatus() {
        return status;
    }

    public int getIsPay() {
        return isPay;
    }

    public int getIsgoods() {
        return isgoods;
    }

    public int getIsComment() {
        return isComment;
    }

    public int getPayType() {
        return payType;
    }

    public int getCount() {
        return count;
    }

    public double getSalesPrice() {
        return salesPrice;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public double getXfb() {
        return xfb;
    }

    public double getBackXfb() {
        return backXfb;
    }

    public String getMobile() {
        return mobile;
    }

    public long getCreateDate() {
        return createDate;
    }

    public OffLineGoods getOffLineGoods() {
        return offLineGoods;
    }

    public OffLineShop getShop() {
        return shop;
    }

    public List<OffLineOrderGoods> getOffLineOrderGoodsList() {
        return offLineOrderGoodsList;
    }
}
