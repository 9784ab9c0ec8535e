/*
 * Jackson target for one page of shop comments: errorCode and errorMsg, then a result holding
 * totalCount and the page's data rows. ShopsDetailValuationFragment adds data to its list and
 * compares the rows held so far with totalCount to decide whether to offer another page. toString
 * prints the envelope and nests the result's and each row's toString.
 */
package com.dorvivex.business.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Reply of the comment lists (business/comment/shopsList, business/comment/shopsGoodsList): the
 * envelope with one page of comments and the total count.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetOffLineShopCommentList {
    private String errorCode;
    private String errorMsg;
    private ResultBean result;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // result prints through ResultBean.toString, which in turn prints each DataBean.
        return "GetOffLineShopCommentList{errorCode=" + errorCode + ", errorMsg=" + errorMsg + ", result=" + result + "}";
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ResultBean {
        /**
         * Count across all pages, not the size of data; 0 when the property is missing. Example:
         * totalCount 25 with 10 rows in data means more pages follow.
         */
        private int totalCount;
        /**
         * May be null when the reply has no data; the valuation fragment checks for that before
         * calling addAll.
         */
        private List<DataBean> data;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        @Override
        public String toString() {
            return "ResultBean{totalCount=" + totalCount + ", data=" + data + "}";
        }

        /**
         * One comment. createDate is text: either epoch milliseconds or an already formatted
         * date.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class DataBean {
            /**
             * Comment id; a missing property leaves 0.
             */
            private long id;
            private String userName;
            private String headImg;
            private String content;
            /**
             * A float, so fractional ratings such as 4.5 survive parsing.
             */
            private float score;
            /**
             * Text rather than a date type, so Jackson does not parse it; the code that shows it
             * must convert it.
             */
            private String createDate;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getHeadImg() {
                return headImg;
            }

            public void setHeadImg(String headImg) {
                this.headImg = headImg;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public float getScore() {
                return score;
            }

            public void setScore(float score) {
                this.score = score;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            @Override
            public String toString() {
                // Only id, userName and score appear; content, headImg and createDate are left
                // out.
                return "DataBean{id=" + id + ", userName=" + userName + ", score=" + score + "}";
            }
        }
    }
}
