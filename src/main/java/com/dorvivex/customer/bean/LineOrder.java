/*
 * Carries one order part as received, with getters only, so nothing in it changes after it is
 * filled. Money, points, coupon and date values are boxed and come back null when absent, so
 * unboxing them into double or long throws NullPointerException. status, payType and isPay are
 * ints and read 0 when absent. Being Serializable, it can travel in an Intent or Bundle as long as
 * every LineOrderGoods it holds is serializable too.
 */
package com.dorvivex.customer.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One shop's part of an online order (status -1 cancelled, 0 unpaid, then paid, sent, received,
 * reviewed). addressInfo is "name$mobile$province@city@address$".
 */
public class LineOrder implements Serializable {
    private String orderCode;
    private String shopName;
    private String mobile;
    private String addressInfo;
    private Double price;
    private Double payMoney;
    private Double xfb;
    private Double backXfb;
    private Long couponId;
    private Double couponPrice;
    private Double userRecommendXFB;
    /**
     * dispatchPrice is a Float while the other amounts are Double, so it needs its own conversion
     * when they are added together.
     */
    private Float dispatchPrice;
    /**
     * A missing status reads 0, which the class comment maps to unpaid.
     */
    private int status;
    private int payType;
    private int isPay;
    private Long payDate;
    private Long createDate;
    private Long updateDate;
    private String expressName;
    private String expressAlias;
    private String expressCode;
    /**
     * This may be null when the data carries no goods, so check it before iterating.
     */
    private List<LineOrderGoods> lineOrderGoods;

    public String getOrderCode() {
        return orderCode;
    }

    public String getShopName() {
        return shopName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddressInfo() {
        return addressInfo;
    }

    public Double getPrice() {
        return price;
    }

    public Double getPayMoney() {
        return payMoney;
    }

    public Double getXfb() {
        return xfb;
    }

    public Double getBackXfb() {
        return backXfb;
    }

    public Long getCouponId() {
        return couponId;
    }

    public Double getCouponPrice() {
        return couponPrice;
    }

    public Double getUserRecommendXFB() {
        return userRecommendXFB;
    }

    public Float getDispatchPrice() {
        return dispatchPrice;
    }

    public int getStatus() {
        return status;
    }

    public int getPayType() {
        return payType;
    }

    public int getIsPay() {
        return isPay;
    }

    public Long getPayDate() {
        return payDate;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public Long getUpdateDate() {
        return updateDate;
    }

    public String getExpressName() {
        return expressName;
    }

    public String getExpressAlias() {
        return expressAlias;
    }

    public String getExpressCode() {
        return expressCode;
    }

    public List<LineOrderGoods> getLineOrderGoods() {
        return lineOrderGoods;
    }
}
