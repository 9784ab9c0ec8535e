/*
 * Holds one page of recommended online goods: result wraps a data list with no paging counts, and
 * each row has a long id, a small image, names, prices, sales and shipping terms.
 */
package com.dorvivex.customer.json;

import java.util.List;

/**
 * One page of recommended online goods.
 */
public class LineStoreRecommResult extends ReturnData {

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
         * One goods row; id is a long because the goods page reads it with getLongExtra.
         */
        public static class DataBean {

            /**
             * A long, matching the goods page's extra; narrowing to int, as in the shop goods
             * rows, would cut off ids above 2147483647.
             */
            private long id;
            private String smallImage;
            private String name;
            private String shopName;
            private double salesPrice;
            private double xfb;
            private int sales;
            /**
             * No salesMonth field here, unlike the shop and category goods rows, so a monthly
             * sales figure is not available from this reply.
             */
            private int dispatchType;
            private double dispatchPrice;

            public long getId() {
                return id;
            }

            public String getSmallImage() {
                return smallImage;
            }

            public String getName() {
                return name;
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

            public int getDispatchType() {
                return dispatchType;
            }

            public double getDispatchPrice() {
                return dispatchPrice;
            }
        }
    }
}
