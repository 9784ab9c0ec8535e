package com.dorvivex.customer.json;

/**
 * Reply to generating an in-store pay order: its code and the points returned for it.
 */
public class OrderGenerateResult extends ReturnData {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String orderCode;
        private double backXfb;

        public String getOrderCode() {
            return orderCode;
        }

        public double getBackXfb() {
            return backXfb;
        }
    }
}
