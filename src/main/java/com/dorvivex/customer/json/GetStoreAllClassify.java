/*
 * Holds one page of category goods as a flat list with no paging counts, so a caller can only tell
 * the end from the list's length or emptiness. Rows carry display fields, sales counts and
 * shipping terms.
 */
package com.dorvivex.customer.json;

import java.util.List;

/**
 * One page of online goods of a category. salesPrice comes as text.
 */
public class GetStoreAllClassify {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private int id;
        private String name;
        private String image;
        private String shopName;
        /**
         * Needs a parse before any arithmetic, whereas xfb already arrives as a float.
         */
        private String salesPrice;
        private float xfb;
        private int sales;
        private int salesMonth;
        private int dispatchType;
        private double dispatchPrice;

        public int getId() {
            return id;
        }

        /**
         * id and name are the only fields with setters, so they are the only ones a caller can
         * change once the row is filled.
         */
        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public String getShopName() {
            return shopName;
        }

        public String getSalesPrice() {
            return salesPrice;
        }

        public float getXfb() {
            return xfb;
        }

        public int getSales() {
            return sales;
        }

        public int getSalesMonth() {
            return salesMonth;
        }

        public int getDispatchType() {
            return dispatchType;
        }

        public double getDispatchPrice() {
            return dispatchPrice;
        }
    }
}
