/*
 * Maps the sign reply onto the fields of a WeChat Pay request: the envelope, a result holding
 * wxSign, and the signed values inside it. Nothing is signed or checked here, and the values are
 * passed on as sent.
 */
package com.dorvivex.customer.json;

/**
 * The signed WeChat Pay request for an order, as the server prepares it.
 */
public class WxpayGetSignResult extends ReturnData {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private WxSignBean wxSign;

        public WxSignBean getWxSign() {
            return wxSign;
        }
    }

    /**
     * The PayReq fields; timeStamp is in seconds.
     */
    public static class WxSignBean {

        private String appId;
        private String partnerId;
        private String prepayId;
        private String packageValue;
        private String nonceStr;
        private long timeStamp;
        /**
         * This is the server's signature over the other fields, so they must reach the pay request
         * unchanged.
         */
        private String sign;

        public String getAppId() {
            return appId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public long getTimeStamp() {
            return timeStamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
