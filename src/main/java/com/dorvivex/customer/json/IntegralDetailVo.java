/*
 * Holds one page of points history: result gives start and pageCount for paging and a data list of
 * entries, each with its type, description, timestamp and amount.
 */
package com.dorvivex.customer.json;

import java.util.List;

/**
 * One page of a points account's history.
 */
public class IntegralDetailVo extends ReturnData {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private int start;
        private int pageCount;
        private List<IntegralDetail> data;

        public int getStart() {
            return start;
        }

        public int getPageCount() {
            return pageCount;
        }

        public List<IntegralDetail> getData() {
            return data;
        }

        /**
         * One entry: operateType 2 is spending, anything else income.
         */
        public static class IntegralDetail {

            /**
             * Sets the direction of count: an entry with type 2 and count 30 is 30 points spent,
             * while with type 1 it is 30 received.
             */
            private int operateType;
            private String description;
            private long createDate;
            /**
             * A double, so fractional points such as 0.5 are kept.
             */
            private double count;

            public int getOperateType() {
                return operateType;
            }

            public String getDescription() {
                return description;
            }

            public long getCreateDate() {
                return createDate;
            }

            public double getCount() {
                return count;
            }
        }
    }
}
