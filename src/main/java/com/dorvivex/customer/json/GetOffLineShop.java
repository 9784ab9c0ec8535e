package com.dorvivex.customer.json;

import com.dorvivex.customer.bean.OffLineShop;

/**
 * Reply of business/search/shopsDetail: the shop.
 */
public class GetOffLineShop {
    private OffLineShop result;

    public OffLineShop getResult() {
        return result;
    }
}
