/*
 * Maps the order detail reply as a nested tree: the ReturnData envelope, then a result holding the
 * per-shop orders, each with its money figures and its goods lines. Gson fills the private fields
 * by name, so each field name must match its key in the reply. There are no setters, and nothing
 * is computed here.
 */
package com.dorvivex.customer.json;

import java.util.List;

/**
 * The order detail reply read as its per-shop orders and their goods.
 */
public class OrderDetailResult extends ReturnData {

    /**
     * Null when the reply has no result key, because Gson leaves absent fields at their default.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * Null, not empty, when the reply omits the list, so callers must check before iterating
         * it.
         */
        private List<LineOrderListBean> lineOrderList;

        public List<LineOrderListBean> getLineOrderList() {
            return lineOrderList;
        }

        /**
         * One shop's part of the order; createDate is epoch milliseconds.
         */
        public static class LineOrderListBean {

            private String shopName;
            private long createDate;
            /**
             * The amounts are kept as sent, and this class does not check that they add up to one
             * another.
             */
            private double dispatchPrice;
            private double price;
            private double payMoney;
            private double xfb;
            private double userRecommendXFB;
            private List<LineOrderGoodsBean> lineOrderGoods;

            public String getShopName() {
                return shopName;
            }

            public long getCreateDate() {
                return createDate;
            }

            public double getDispatchPrice() {
                return dispatchPrice;
            }

            public double getPrice() {
                return price;
            }

            public double getPayMoney() {
                return payMoney;
            }

            public double getXfb() {
                return xfb;
            }

            public double getUserRecommendXFB() {
                return userRecommendXFB;
            }

            public List<LineOrderGoodsBean> getLineOrderGoods() {
                return lineOrderGoods;
            }

            public static class LineOrderGoodsBean {

                private String image;
                private String goodsName;
                private String goodsOptionInfo;
                /**
                 * salesPrice is stored as sent, and nothing here multiplies it by count.
                 */
                private int count;
                private double salesPrice;

                public String getImage() {
                    return image;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public String getGoodsOptionInfo() {
                    return goodsOptionInfo;
                }

                public int getCount() {
                    return count;
                }

                public double getSalesPrice() {
                    return salesPrice;
                }
            }
        }
    }
}
