package com.dorvivex.customer.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An online goods category: level 1 has its second-level categories in sub; a level-2 category
 * points to its parent by parentId.
 */
public class LineCategory implements Serializable {
    private long id;
    private String name;
    private String image;
    private int level;
    private long parentId;
    private List<LineCategory> sub;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public int getLevel() {
        return level;
    }

    public long getParentId() {
        return parentId;
    }

    public List<LineCategory> getSub() {
        return sub;
    }
}
