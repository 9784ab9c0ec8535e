package com.dorvivex.customer.json;

import com.dorvivex.customer.bean.LineCategory;

import java.util.List;

/**
 * The online goods categories (level 1 with their subs, or the home page's first few).
 */
public class GetAllLineCategory2 {
    private String errorCode;
    private String errorMsg;
    private List<LineCategory> result;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<LineCategory> getResult() {
        return result;
    }
}
