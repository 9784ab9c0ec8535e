/*
 * Model class in the json package that declares no fields or methods.
 */
package com.dorvivex.customer.json;

public class CartListResult {
}
