/*
 * Holds errorCode, errorMsg and a flat list of pairs, each joining one offline deal with the shop
 * that sells it.
 */
package com.dorvivex.customer.json;

import com.dorvivex.customer.bean.OffLineGoods;
import com.dorvivex.customer.bean.OffLineShop;

import java.util.List;

/**
 * The city's recommended offline deals, each with its shop.
 */
public class GetRecommendOffLineGoods {
    private String errorCode;
    private String errorMsg;
    private List<ResultBean> result;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Both halves come from the same row, so a deal and its shop stay matched by list position.
     */
    public static class ResultBean {
        private OffLineGoods offLineGoods;
        private OffLineShop offLineShop;

        public OffLineGoods getOffLineGoods() {
            return offLineGoods;
        }

        public OffLineShop getOffLineShop() {
            return offLineShop;
        }
    }
}
