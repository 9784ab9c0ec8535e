/*
 * Holds one page of Message objects with the start and pageCount the reply gives for paging.
 */
package com.dorvivex.customer.json;

import com.dorvivex.customer.bean.Message;

import java.util.List;

/**
 * One page of messages of one type.
 */
public class MsgList extends ReturnData {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * Ints beside data, read by the caller to ask for the following page.
         */
        private int start;
        private int pageCount;
        private List<Message> data;

        public int getStart() {
            return start;
        }

        public int getPageCount() {
            return pageCount;
        }

        public List<Message> getData() {
            return data;
        }
    }
}
