package com.dorvivex.customer.json;

import java.util.List;

/**
 * The city's banner ads of the offline home page.
 */
public class GetOffLineSlideAdvertCityList {
    private String errorCode;
    private String errorMsg;
    private List<OffLineSlideAdvertCity> result;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<OffLineSlideAdvertCity> getResult() {
        return result;
    }
}
