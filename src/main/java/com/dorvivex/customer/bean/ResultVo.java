package com.dorvivex.customer.bean;

import java.io.Serializable;

/**
 * The reply envelope with a typed result, read through a Gson TypeToken.
 */
public class ResultVo<T> implements Serializable {
    private String errorCode;
    private String errorMsg;
    private T result;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public T getResult() {
        return result;
    }
}
