package com.dorvivex.customer.json;

import java.util.List;

/**
 * The city's offline activities (pictures of the home page).
 */
public class GetOffLineActivityCityList {
    private String errorCode;
    private String errorMsg;
    private List<OffLineActivityCity> result;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<OffLineActivityCity> getResult() {
        return result;
    }
}
