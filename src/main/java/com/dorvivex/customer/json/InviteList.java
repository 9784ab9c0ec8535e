package com.dorvivex.customer.json;

import java.util.List;

/**
 * One page of invited users (fans) or of invite rewards.
 */
public class InviteList extends ReturnData {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private int totalCount;
        private int start;
        private int pageCount;
        private List<InviteBean> data;

        public int getTotalCount() {
            return totalCount;
        }

        public int getStart() {
            return start;
        }

        public int getPageCount() {
            return pageCount;
        }

        public List<InviteBean> getData() {
            return data;
        }
    }

    /**
     * One invited user: fans rows show the mobile, reward rows the recommend points earned.
     * createDate is epoch milliseconds.
     */
    public static class InviteBean {

        private String headImg;
        private String nickName;
        private String mobile;
        private long createDate;
        private double reward;

        public String getHeadImg() {
            return headImg;
        }

        public String getNickName() {
            return nickName;
        }

        public String getMobile() {
            return mobile;
        }

        public long getCreateDate() {
            return createDate;
        }

        public double getReward() {
            return reward;
        }
    }
}
