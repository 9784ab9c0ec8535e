package com.dorvivex.customer.json;

/**
 * Counts of the user's online orders waiting for a review, a payment, shipping or receipt.
 */
public class OrderCount extends ReturnData {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private int commen;
        private int pay;
        private int send;
        private int receive;

        public int getCommen() {
            return commen;
        }

        public int getPay() {
            return pay;
        }

        public int getSend() {
            return send;
        }

        public int getReceive() {
            return receive;
        }
    }
}
