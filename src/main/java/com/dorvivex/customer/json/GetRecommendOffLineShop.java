/*
 * Holds errorCode, errorMsg and a list of recommended shop rows, each giving a shop id beside the
 * full OffLineShop object.
 */
package com.dorvivex.customer.json;

import com.dorvivex.customer.bean.OffLineShop;

import java.util.List;

/**
 * The city's recommended offline shops.
 */
public class GetRecommendOffLineShop {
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

    public static class ResultBean {
        /**
         * Kept beside offLineShop, so the id is readable without unpacking the shop object.
         */
        private long shopId;
        private OffLineShop offLineShop;

        public long getShopId() {
            return shopId;
        }

        public OffLineShop getOffLineShop() {
            return offLineShop;
        }
    }
}
