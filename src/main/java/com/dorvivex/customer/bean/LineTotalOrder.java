/*
 * Holds one checkout as a whole. It has the same money, coupon, status and date fields as each
 * LineOrder in lineOrderList, plus totalPrice, dkXfb and realName, but no express fields. Only
 * orderCode, addressInfo, payMoney and backXfb have setters, so only those four can be changed
 * locally after the object is filled. Serializing it writes the whole object graph, so every
 * LineOrder and every goods object inside must be serializable, or writing fails with
 * NotSerializableException.
 */
package com.dorvivex.customer.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An online order as placed (one per checkout), split by shop into lineOrderList. Amounts are
 * boxed and may be null when the server leaves them out.
 */
public class LineTotalOrder implements Serializable {
    private String orderCode;
    private String realName;
    private String mobile;
    private String addressInfo;
    private Double totalPrice;
    private Double payMoney;
    private Double xfb;
    private Double backXfb;
    /**
     * dkXfb exists only at this level, and a LineOrder part has no counterpart for it.
     */
    private Double dkXfb;
    private Long couponId;
    private Double couponPrice;
    private Double userRecommendXFB;
    /**
     * This is a Float, unlike the Double amounts, and like them it is null when absent.
     */
    private Float dispatchPrice;
    /**
     * The int fields read 0 when absent, not null.
     */
    private int status;
    private int payType;
    private int isPay;
    private Long payDate;
    private Long createDate;
    private Long updateDate;
    /**
     * This is null when the data has no parts. Each element is one shop's part of this checkout.
     */
    private List<LineOrder> lineOrderList;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getRealName() {
        return realName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(String addressInfo) {
        this.addressInfo = addressInfo;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    public Double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(Double payMoney) {
        this.payMoney = payMoney;
    }

    public Double getXfb() {
        return xfb;
    }

    public Double getBackXfb() {
        return backXfb;
    }

    public void setBackXfb(Double backXfb) {
        this.backXfb = backXfb;
    }

    public Double getDkXfb() {
        return dkXfb;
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

    public List<LineOrder> getLineOrderList() {
        return lineOrderList;
    }
}
