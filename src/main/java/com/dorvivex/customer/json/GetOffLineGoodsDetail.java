package com.dorvivex.customer.json;

import com.dorvivex.customer.bean.OffLineGoods;

/**
 * One deal (goods) of an offline shop.
 */
public class GetOffLineGoodsDetail {
    private OffLineGoods result;

    public OffLineGoods getResult() {
        return result;
    }
}
