/*
 * Holds today's three points prices as boxed Double values, so a missing price stays apart from a
 * price of zero.
 */
package com.dorvivex.customer.json;

/**
 * Today's points prices; a price stays null when the server sends none.
 */
public class IntegralTrendVo extends ReturnData {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * Boxed, so unboxing a null into a double throws NullPointerException; check each for null
         * before arithmetic or formatting.
         */
        private Double todayRecommendPrice;
        private Double todayLinePrice;
        private Double todayOffLinePrice;

        public Double getTodayRecommendPrice() {
            return todayRecommendPrice;
        }

        public Double getTodayLinePrice() {
            return todayLinePrice;
        }

        public Double getTodayOffLinePrice() {
            return todayOffLinePrice;
        }
    }
}
