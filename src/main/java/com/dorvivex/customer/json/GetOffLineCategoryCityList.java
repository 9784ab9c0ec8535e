package com.dorvivex.customer.json;

import java.util.List;

/**
 * The city's offline shop categories of the home page.
 */
public class GetOffLineCategoryCityList {
    private String errorCode;
    private String errorMsg;
    private List<OffLineCategoryCity> result;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<OffLineCategoryCity> getResult() {
        return result;
    }
}
