package com.dorvivex.customer.json;

import com.dorvivex.customer.bean.OffLineOrder;

/**
 * Reply to generating an in-store goods order: the new order.
 */
public class OffLineOrderGenerateResult extends ReturnData {

    private OffLineOrder result;

    public OffLineOrder getResult() {
        return result;
    }
}
