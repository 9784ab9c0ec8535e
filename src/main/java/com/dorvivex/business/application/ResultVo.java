package com.dorvivex.business.application;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The server's reply envelope: errorCode ("success" or another code), errorMsg and the result
 * (Map, List, number or text, as Jackson reads it).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultVo {
    private String errorCode;
    private String errorMsg;
    private Object result;

    public ResultVo() {
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
