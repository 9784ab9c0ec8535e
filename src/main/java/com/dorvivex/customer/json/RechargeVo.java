package com.dorvivex.customer.json;

/**
 * Reply to submitting a recharge/withdrawal: the order code and the pay type (3 is WeChat).
 */
public class RechargeVo extends ReturnData {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String orderCode;
        private int payType;

        public String getOrderCode() {
            return orderCode;
        }

        public int getPayType() {
            return payType;
        }
    }
}
