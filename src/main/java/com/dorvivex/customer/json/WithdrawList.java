package com.dorvivex.customer.json;

import java.util.List;

/**
 * One page of the customer's withdrawals (applyCode, amount) or recharges (orderCode, cost), as
 * the merchant's records name them; status 1 is done (paid out / paid), 0 not yet; createDate is
 * epoch milliseconds.
 */
public class WithdrawList extends ReturnData {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private int start;
        private int pageCount;
        private List<Record> data;

        public int getStart() {
            return start;
        }

        public int getPageCount() {
            return pageCount;
        }

        public List<Record> getData() {
            return data;
        }
    }

    public static class Record {

        private String applyCode;
        private String orderCode;
        private double amount;
        private double cost;
        private int status;
        private long createDate;

        public String getApplyCode() {
            return applyCode;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public double getAmount() {
            return amount;
        }

        public double getCost() {
            return cost;
        }

        public int getStatus() {
            return status;
        }

        public long getCreateDate() {
            return createDate;
        }
    }
}
