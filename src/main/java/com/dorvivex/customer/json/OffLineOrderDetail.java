package com.dorvivex.customer.json;

import com.dorvivex.customer.bean.OffLineOrder;

/**
 * One in-store order, as the order detail endpoint returns it.
 */
public class OffLineOrderDetail extends ReturnData {

    private OffLineOrder result;

    public OffLineOrder getResult() {
        return result;
    }
}
