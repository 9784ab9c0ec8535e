/*
 * Maps one page of collected goods from the favourite list reply: the page number, the page count
 * and the entries, in the same shape as the shops reply and as PageVo.
 */
package com.dorvivex.customer.json;

import com.dorvivex.customer.bean.UserCollectBean;

import java.util.List;

/**
 * One page of the collected goods (mycenter/favorite/list).
 */
public class FavoriteGoodsVo {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int start;
        private int pageCount;
        /**
         * Null rather than empty when the reply has no data, so check before iterating.
         */
        private List<UserCollectBean> data;

        public int getStart() {
            return start;
        }

        public int getPageCount() {
            return pageCount;
        }

        public List<UserCollectBean> getData() {
            return data;
        }
    }
}
