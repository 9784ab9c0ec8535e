package com.dorvivex.customer.json;

import com.dorvivex.customer.bean.LineTotalOrder;

/**
 * One online total order, as the order detail endpoint returns it.
 */
public class OrderDetail extends ReturnData {

    private LineTotalOrder result;

    public LineTotalOrder getResult() {
        return result;
    }
}
