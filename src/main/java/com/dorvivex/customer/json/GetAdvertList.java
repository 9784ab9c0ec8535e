package com.dorvivex.customer.json;

import java.util.List;

/**
 * The online mall's banner ads: dataType 1 opens the shop dataId, 2 the goods dataId, 3 the link.
 */
public class GetAdvertList {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String image;
        private int dataType;
        private long dataId;
        private String link;

        public String getImage() {
            return image;
        }

        public int getDataType() {
            return dataType;
        }

        public long getDataId() {
            return dataId;
        }

        public String getLink() {
            return link;
        }
    }
}
