/*
 * Selects the login screen mode: password, forgotten password, registration or quick login.
 */
package com.dorvivex.customer.app;

enum LoginViewStatus {
    login,forget,regester,quiklogin;
}
