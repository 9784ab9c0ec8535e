package com.dorvivex.customer.bean;

import java.io.Serializable;

/**
 * One message of the message centre (system, recommendation, trade or logistics).
 */
public class Message implements Serializable {
    private long id;
    private String title;
    private String content;
    private long createDate;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getCreateDate() {
        return createDate;
    }
}
