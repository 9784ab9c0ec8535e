package com.dorvivex.customer.json;

/**
 * A second-level in-store category under parentId. The ids are ints because the category list
 * reads them with getIntExtra.
 */
public class Sub {

    private int id;
    private String name;
    private int parentId;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getParentId() {
        return parentId;
    }
}
