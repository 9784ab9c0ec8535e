/*
 * Pairs a conversion from From to To with a method that returns a DDL string.
 */
package com.dorvivex.customer.tools.peanut;

public interface PeanutMetadata<From, To> {

    To convert(From from);

    String ddl();
}
