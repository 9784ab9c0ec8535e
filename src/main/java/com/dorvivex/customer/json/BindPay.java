/*
 * Maps the reply of the account-binding request into its error code, error message and the bound
 * account.
 */
package com.dorvivex.customer.json;

import com.dorvivex.customer.bean.PayTypeBean;

/**
 * Reply of bus/center/bindpay: the withdrawal account just bound.
 */
public class BindPay {
    private String errorCode;
    private String errorMsg;
    /**
     * Stays null when the reply carries no account, so check for null before reading it.
     */
    private PayTypeBean result;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public PayTypeBean getResult() {
        return result;
    }
}
