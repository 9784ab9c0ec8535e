/*
 * Maps the list of shops in one activity: the reply's result holds a list of entries, and each
 * entry pairs a shop id with the full shop object.
 */
package com.dorvivex.customer.json;

import com.dorvivex.customer.bean.OffLineShop;

import java.util.List;

/**
 * Reply of the activity's shop list: each entry names a shop and carries it.
 */
public class GetActivityInfoListByActivityId {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            /**
             * A primitive, so it reads 0 when not filled, while offLineShop stays null in that
             * case; check the shop before reading its fields.
             */
            private long shopId;
            private OffLineShop offLineShop;

            public long getShopId() {
                return shopId;
            }

            public OffLineShop getOffLineShop() {
                return offLineShop;
            }
        }
    }
}
