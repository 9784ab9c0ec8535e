/*
 * Handles one item of type T with an Android Context and may throw any exception.
 */
package com.dorvivex.customer.tools.peanut;

import android.content.Context;

public interface PeanutProcessor<T> {

    void process(Context context, T t) throws Exception;
}
