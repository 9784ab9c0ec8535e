/*
 * Carries errorCode and errorMsg beside a result holding the page's size, pageSize and a list of
 * rows. Each row wraps one LineGoods, so a caller goes result, then data, then getLineGoods to
 * reach a goods item.
 */
package com.dorvivex.customer.json;

import com.dorvivex.customer.bean.LineGoods;

import java.util.List;

/**
 * One page of recommended online goods (boutique, or a special's goods). A page shorter than
 * pageSize is the last.
 */
public class GetRecommendBoutique {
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
        /**
         * With pageSize 10, a size of 7 means no further page is asked for.
         */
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

    public static class DataBean {
        private LineGoods lineGoods;

        public LineGoods getLineGoods() {
            return lineGoods;
        }
    }
}
