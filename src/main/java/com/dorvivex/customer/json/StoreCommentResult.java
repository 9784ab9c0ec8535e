/*
 * Maps a page of comments: the envelope, then the paging counts and the comment list, with each
 * comment's author as a UserBean. Fields are filled by name from the reply. Only content has a
 * setter, so it is the one value callers can replace after parsing.
 */
package com.dorvivex.customer.json;

import com.dorvivex.customer.bean.UserBean;

import java.util.List;

/**
 * One page of comments on an online goods item.
 */
public class StoreCommentResult extends ReturnData {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * totalCount, size and pageSize are copied as sent and never checked against each other,
         * so paging code must not assume that data holds pageSize items.
         */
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
         * One comment: images is a comma-separated list, createDate epoch milliseconds.
         */
        public static class DataBean {

            private String content;
            private long createDate;
            private String goodsOption;
            private String images;
            private UserBean user;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public long getCreateDate() {
                return createDate;
            }

            public String getGoodsOption() {
                return goodsOption;
            }

            public String getImages() {
                return images;
            }

            public UserBean getUser() {
                return user;
            }
        }
    }
}
