/*
 * Holds one page of an online shop's goods: result wraps a data list with no paging counts, and
 * each row carries display text, prices, sales and shipping terms. The end of the list can only be
 * told from the rows themselves.
 */
package com.dorvivex.customer.json;

import java.util.List;

/**
 * One page of an online shop's goods.
 */
public class LineShopGoodsResult extends ReturnData {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One goods row. id is an int because the adapter reads it back with an (int) cast.
         * dispatchType 0 is free shipping, 5 is paid on delivery, others cost dispatchPrice.
         */
        public static class DataBean {

            private int id;
            private String name;
            private String image;
            private String shopName;
            /**
             * salesPrice and xfb are doubles here, unlike the text salesPrice of the category
             * goods rows, so they can be summed or formatted directly.
             */
            private double salesPrice;
            private double xfb;
            private int sales;
            private int salesMonth;
            /**
             * Any type other than 0 and 5, say 2, with dispatchPrice 8.0 means a shipping charge
             * of 8.0.
             */
            private int dispatchType;
            private double dispatchPrice;

            public int getId() {
                return id;
            }

            /**
             * id and name have setters, so they are the only row fields a caller can overwrite.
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

            public double getSalesPrice() {
                return salesPrice;
            }

            public double getXfb() {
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
}
