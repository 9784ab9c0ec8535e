package com.dorvivex.customer.json;

import com.dorvivex.customer.bean.UserBean;

/**
 * Reply of the user info endpoint: the user's profile and balances.
 */
public class UserInfoResult extends ReturnData {

    private UserBean result;

    public UserBean getResult() {
        return result;
    }
}
