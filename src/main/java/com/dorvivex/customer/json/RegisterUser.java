package com.dorvivex.customer.json;

import com.dorvivex.customer.bean.UserBean;

/**
 * Reply of the sign-in and profile/password update endpoints: the user as saved.
 */
public class RegisterUser extends ReturnData {

    private UserBean result;

    public UserBean getResult() {
        return result;
    }
}
