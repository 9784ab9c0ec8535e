/*
 * Hosts its name-mapped fragment; its title matches ForgetActivity's.
 */
package com.dorvivex.business.app;

public class ForgetSetPwdActivity extends AbstractActivity {

    @Override
    String setTitle() {
        return "密码找回";
    }

}
