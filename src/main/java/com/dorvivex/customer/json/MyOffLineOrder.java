/*
 * Holds one page of in-store orders: result gives start, pageCount and a list of OffLineOrder.
 */
package com.dorvivex.customer.json;

import com.dorvivex.customer.bean.OffLineOrder;

import java.util.List;

/**
 * One page of the user's in-store (offline) orders.
 */
public class MyOffLineOrder extends ReturnData {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private int start;
        private int pageCount;
        /**
         * Rows are OffLineOrder objects, not LineTotalOrder, so they do not mix with online order
         * rows.
         */
        private List<OffLineOrder> data;

        public int getStart() {
            return start;
        }

        public int getPageCount() {
            return pageCount;
        }

        public List<OffLineOrder> getData() {
            return data;
        }
    }
}
