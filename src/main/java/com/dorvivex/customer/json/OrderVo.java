/*
 * Serializable order record with public fields for order codes, prices, timestamps, payment and
 * delivery details, plus its goods lines. totalPrice, backXfb and couponPrice start at 0.0 and
 * status and isPay at 0, while the other wrapper and String fields stay null until set.
 */
package com.dorvivex.customer.json;

import com.dorvivex.customer.bean.LineOrderGoods;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderVo
        implements Serializable
{
    /**
     * A fixed serialVersionUID keeps serialized orders readable across builds as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 9161846307913270840L;

    public String totalOrderCode;

    public String orderCode;

    public Double totalPrice = 0.0;

    public Long createDate;

    public Long payDate;

    public Long updateDate;

    public Long couponId;

    public Double backXfb = 0.0;

    public Double couponPrice = 0.0;

    public Double xfb;

    public Double dkXfb;

    public Double payMoney;

    public int status = 0;

    public Double userRecommendXFB;

    public String mobile;

    public String addressInfo;

    public String expressName;

    public String expressAlias;

    public String expressCode;

    public Float dispatchPrice;

    public int payType;

    public int isPay = 0;

    /**
     * Starts as an empty list, so code can iterate the goods lines without a null check.
     */
    public List<LineOrderGoods> lineOrderGoodsList = new ArrayList<>();

    public String shopName;
}
