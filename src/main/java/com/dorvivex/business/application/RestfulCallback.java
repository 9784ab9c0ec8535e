package com.dorvivex.business.application;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Callback of one RestfulUtils request, subclassed anonymously by each caller. RestfulPostTask
 * parses the response into the subclass's type argument and calls success, or failure when the
 * request gave no result.
 */
public abstract class RestfulCallback<T> {

    public abstract void success(T resultVo);

    public abstract void failure();

    /**
     * The actual type argument at index of the anonymous subclass, e.g. ResultVo for
     * new RestfulCallback&lt;ResultVo&gt;(){...}. Null for a raw subclass or a non-class argument.
     */
    public Class getGenericType(int index) {
        Type type = getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        Type argument = ((ParameterizedType) type).getActualTypeArguments()[index];
        return argument instanceof Class ? (Class) argument : null;
    }
}
