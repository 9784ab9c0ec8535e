package com.dorvivex.customer.json;

import com.dorvivex.customer.bean.LineTotalOrder;

/**
 * Reply to generating an online order: the new total order.
 */
public class LineOrderGenerateResult extends ReturnData {

    private LineTotalOrder result;

    public LineTotalOrder getResult() {
        return result;
    }
}
