package com.dorvivex.customer.json;

/**
 * The reply envelope every endpoint sends: errorCode ("success" or another code) and errorMsg.
 * Callers parse a reply as ReturnData first to read the status, then as the typed result class.
 */
public class ReturnData {

    private String errorCode;
    private String errorMsg;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
