package com.dorvivex.customer.json;

import com.dorvivex.customer.bean.GoodsOptionBean;

import java.util.List;

/**
 * The spec options of an online goods.
 */
public class GoodsOptionResult {
    private List<GoodsOptionBean> result;

    public List<GoodsOptionBean> getResult() {
        return result;
    }
}
