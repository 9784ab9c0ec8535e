package com.dorvivex.customer.bean;

import java.io.Serializable;

/**
 * One coupon code of an offline order; isUser 1 once it has been used.
 */
public class OffLineOrderGoods implements Serializable {
    private String code;
    private String name;
    private Integer isUser;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public Integer getIsUser() {
        return isUser;
    }
}
