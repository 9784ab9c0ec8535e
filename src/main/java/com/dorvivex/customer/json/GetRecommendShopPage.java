package com.dorvivex.customer.json;

import java.util.List;

/**
 * One page of a category's recommended online shops. A page shorter than pageSize is the last.
 */
public class GetRecommendShopPage {
    private String errorCode;
    private String errorMsg;
    private ResultBean result;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int size;
        private int pageSize;
        private List<DataBean> data;

        public int getSize() {
            return size;
        }

        public int getPageSize() {
            return pageSize;
        }

        public List<DataBean> getData() {
            return data;
        }
    }

    /**
     * One shop: id is the shop id.
     */
    public static class DataBean {
        private long id;
        private String name;
        private String smallImage;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSmallImage() {
            return smallImage;
        }
    }
}
