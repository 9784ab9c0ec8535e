package com.dorvivex.customer.json;

import com.dorvivex.customer.bean.UserBean;

/**
 * Reply to looking a user up (by mobile or id): the user found.
 */
public class SearchUser extends ReturnData {

    private UserBean result;

    public UserBean getResult() {
        return result;
    }
}
