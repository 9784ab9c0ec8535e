/*
 * Read-only holder of one bound withdrawal account, with a getter for each of its four fields.
 */
package com.dorvivex.customer.bean;

import java.io.Serializable;

/**
 * A bound withdrawal account: bingdingType 1 WeChat, 2 Alipay.
 */
public class PayTypeBean implements Serializable {
    private int id;
    /**
     * Only 1 and 2 are given a meaning; callers must handle any other value themselves.
     */
    private int bingdingType;
    private String accountInfo;
    private String accountName;

    public int getId() {
        return id;
    }

    public int getBingdingType() {
        return bingdingType;
    }

    public String getAccountInfo() {
        return accountInfo;
    }

    public String getAccountName() {
        return accountName;
    }
}
