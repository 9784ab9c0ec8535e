/*
 * Holds the goods attributes as a list of name and value text pairs; list order follows the reply,
 * and nothing here checks for duplicate names.
 */
package com.dorvivex.customer.json;

import java.util.List;

/**
 * The attributes (name and value) of an online goods.
 */
public class GoodsAttrResult {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
