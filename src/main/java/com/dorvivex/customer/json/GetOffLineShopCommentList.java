package com.dorvivex.customer.json;

import com.dorvivex.customer.bean.UserBean;

import java.util.List;

/**
 * One page of reviews of a shop or of a deal. totalCount counts all reviews; a page shorter than
 * pageSize is the last.
 */
public class GetOffLineShopCommentList {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int totalCount;
        private int size;
        private int pageSize;
        private List<DataBean> data;

        public int getTotalCount() {
            return totalCount;
        }

        public int getSize() {
            return size;
        }

        public int getPageSize() {
            return pageSize;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One review: images is comma-separated, createDate in ms, score 0-5.
         */
        public static class DataBean {
            private String content;
            private long createDate;
            private String images;
            private double score;
            private UserBean user;

            public String getContent() {
                return content;
            }

            public long getCreateDate() {
                return createDate;
            }

            public String getImages() {
                return images;
            }

            public double getScore() {
                return score;
            }

            public UserBean getUser() {
                return user;
            }
        }
    }
}
