package com.dorvivex.customer.json;

import com.dorvivex.customer.bean.LineGoods;

/**
 * Reply of business/search/goodsDetail: the online goods.
 */
public class GetGoodsDetail {
    private LineGoods result;

    public LineGoods getResult() {
        return result;
    }
}
