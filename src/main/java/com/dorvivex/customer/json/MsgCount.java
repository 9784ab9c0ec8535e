/*
 * Rows pair a type string with a count; a caller matches type across the list to find one type's
 * count.
 */
package com.dorvivex.customer.json;

import java.util.List;

/**
 * Unread message count per message type.
 */
public class MsgCount extends ReturnData {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String type;
        /**
         * Boxed, so unboxing a null throws.
         */
        private Integer sum;

        public String getType() {
            return type;
        }

        public Integer getSum() {
            return sum;
        }
    }
}
