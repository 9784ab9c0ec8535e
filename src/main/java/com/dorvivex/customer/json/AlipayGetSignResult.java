package com.dorvivex.customer.json;

/**
 * Reply of the Alipay sign requests: result.sign is the order string handed to PayTask.payV2.
 */
public class AlipayGetSignResult {
    private String errorCode;
    private String errorMsg;
    private ResultBean result;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String sign;

        public String getSign() {
            return sign;
        }
    }
}
