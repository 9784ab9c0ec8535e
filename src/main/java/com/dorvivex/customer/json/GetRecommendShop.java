/*
 * Holds errorCode, errorMsg and a list of recommended online shops, each cut down to id, name and
 * image rather than a full shop object.
 */
package com.dorvivex.customer.json;

import java.util.List;

/**
 * The recommended online shops of the mall page.
 */
public class GetRecommendShop {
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
         * A long, so ids beyond the int range fit.
         */
        private long shopId;
        private String name;
        private String image;

        public long getShopId() {
            return shopId;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }
    }
}
