package com.dorvivex.customer.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a list: start is the page number returned (0-based), pageCount the number of pages.
 */
public class PageVo<T> implements Serializable {
    private int start;
    private int pageCount;
    private List<T> data;

    public int getStart() {
        return start;
    }

    public int getPageCount() {
        return pageCount;
    }

    public List<T> getData() {
        return data;
    }
}
