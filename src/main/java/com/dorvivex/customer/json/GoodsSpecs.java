/*
 * Holds a two-level list: each spec group has an int id, a title and its own list of items, and
 * each item has its own int id and a title. Group ids and item ids are separate fields, so one
 * item is found by walking a group, then its items.
 */
package com.dorvivex.customer.json;

import java.util.List;

/**
 * The specs of an online goods (for example colour, size), each with its items.
 */
public class GoodsSpecs {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private int id;
        private String title;
        private List<ItemsBean> items;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {
            private int id;
            private String title;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
