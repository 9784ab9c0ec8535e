/*
 * No result body: the reply carries only errorCode and errorMsg, so success is read from those.
 */
package com.dorvivex.customer.json;

/**
 * Reply of mycenter/grand/transfer.
 */
public class GrandTransfer {
    private String errorCode;
    private String errorMsg;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
