/*
 * Extends ReturnData and adds a list of rows, each holding one keyword as a string in key.
 */
package com.dorvivex.customer.json;

import java.util.List;

/**
 * Hot search keywords.
 */
public class HotKeyResult extends ReturnData {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String key;

        public String getKey() {
            return key;
        }
    }
}
