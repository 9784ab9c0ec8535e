package com.dorvivex.customer.json;

/**
 * Counts of the user's in-store orders waiting for a review, a payment or to be used.
 */
public class OffLineOrderCount extends ReturnData {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private int commen;
        private int pay;
        private int used;

        public int getCommen() {
            return commen;
        }

        public int getPay() {
            return pay;
        }

        public int getUsed() {
            return used;
        }
    }
}
