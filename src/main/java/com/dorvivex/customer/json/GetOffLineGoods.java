package com.dorvivex.customer.json;

import com.dorvivex.customer.bean.OffLineGoods;

import java.util.List;

/**
 * The deals (goods) of an offline shop.
 */
public class GetOffLineGoods {
    private List<OffLineGoods> result;

    public List<OffLineGoods> getResult() {
        return result;
    }
}
