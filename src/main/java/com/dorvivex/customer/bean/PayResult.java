package com.dorvivex.customer.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * The Alipay PayTask.payV2 answer: resultStatus ("9000" = paid) and result, the signed text to
 * check on the server.
 */
public class PayResult implements Serializable {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
