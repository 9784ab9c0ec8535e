/*
 * Holds the start-up ad reply: errorCode plus one result giving the image, how long to show it and
 * which target a tap opens.
 */
package com.dorvivex.customer.json;

/**
 * The start-up ad: shown for showTime seconds; dataType 1 opens the goods dataId, 3 the link.
 */
public class GetStartAdvert {
    private String errorCode;
    private ResultBean result;

    public String getErrorCode() {
        return errorCode;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String image;
        private int showTime;
        private int dataType;
        /**
         * A long, so goods ids beyond the int range fit; it has no use when dataType selects the
         * link.
         */
        private long dataId;
        private String link;

        public String getImage() {
            return image;
        }

        public int getShowTime() {
            return showTime;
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
