/*
 * Holds one page of the wallet statement: result gives start and pageCount for paging and a data
 * list of lines, each with a source, a direction, an amount, a description and a timestamp.
 */
package com.dorvivex.customer.json;

import java.util.List;

/**
 * One page of the wallet balance statement.
 */
public class MyWalletList extends ReturnData {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private int start;
        private int pageCount;
        private List<DetailData> data;

        public int getStart() {
            return start;
        }

        public int getPageCount() {
            return pageCount;
        }

        public List<DetailData> getData() {
            return data;
        }
    }

    /**
     * One statement line: operateType 1 is income, anything else spending; updateDate is epoch
     * milliseconds.
     */
    public static class DetailData {

        private int source;
        /**
         * With operateType 1 and amount 20.0 a line is 20.0 received; with 2 or any other value
         * the same line is 20.0 spent, the opposite test to the points history, which singles out
         * 2.
         */
        private int operateType;
        private double amount;
        private String description;
        private long updateDate;

        public int getSource() {
            return source;
        }

        public int getOperateType() {
            return operateType;
        }

        public double getAmount() {
            return amount;
        }

        public String getDescription() {
            return description;
        }

        public long getUpdateDate() {
            return updateDate;
        }
    }
}
