/*
 * Declares a public class with no fields, constructors or methods.
 */
package com.dorvivex.customer.service;

public class MyPushIntentService {

}
