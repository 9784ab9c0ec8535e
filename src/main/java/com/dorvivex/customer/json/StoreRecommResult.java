/*
 * Maps a recommendation reply: the envelope, then a pair of counts and a list of entries, each
 * pairing a shopId with the nested lineShop details shown for it. Values are filled by name from
 * the reply. lineShop and its name have setters, so callers can replace them after parsing.
 */
package com.dorvivex.customer.json;

import java.util.List;

/**
 * The online shops of a recommendation activity.
 */
public class StoreRecommResult extends ReturnData {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * totalCount and size are kept as sent, and neither is checked against the length of data.
         */
        private int totalCount;
        private int size;
        private List<DataBean> data;

        public int getTotalCount() {
            return totalCount;
        }

        public int getSize() {
            return size;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One entry: shopId is a long because the shop page reads it with getLongExtra.
         */
        public static class DataBean {

            /**
             * The id is read from the entry, not from lineShop, which has no id field.
             */
            private long shopId;
            private LineShopBean lineShop;

            public long getShopId() {
                return shopId;
            }

            public LineShopBean getLineShop() {
                return lineShop;
            }

            public void setLineShop(LineShopBean lineShop) {
                this.lineShop = lineShop;
            }

            /**
             * Nested inside each entry and null when the reply omits it, so check getLineShop
             * before reading its names.
             */
            public static class LineShopBean {

                private String name;
                private String smallImage;
                private String city;
                private String categoryInfo;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getSmallImage() {
                    return smallImage;
                }

                public String getCity() {
                    return city;
                }

                public String getCategoryInfo() {
                    return categoryInfo;
                }
            }
        }
    }
}
