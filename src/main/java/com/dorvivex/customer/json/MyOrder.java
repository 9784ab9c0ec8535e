/*
 * Holds one page of online orders: result carries start and pageCount for paging and a list of
 * LineTotalOrder, the same type an order-generate reply returns, so one row type serves both.
 */
package com.dorvivex.customer.json;

import com.dorvivex.customer.bean.LineTotalOrder;

import java.util.List;

/**
 * One page of the user's online orders.
 */
public class MyOrder extends ReturnData {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private int start;
        private int pageCount;
        private List<LineTotalOrder> data;

        public int getStart() {
            return start;
        }

        public int getPageCount() {
            return pageCount;
        }

        public List<LineTotalOrder> getData() {
            return data;
        }
    }
}
