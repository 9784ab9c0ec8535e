package com.dorvivex.customer.json;

import java.util.List;

/**
 * The online activities of the old mall page: id and picture of each.
 */
public class GetLineShopRecommendActivityList {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private int id;
        private String image;

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }
    }
}
