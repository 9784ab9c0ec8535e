package com.dorvivex.customer.model;

/**
 * A city row of the city list: its name, full pinyin and sortKey, the upper-case first letter the
 * side bar indexes by.
 */
public class City {
    private String name;
    private String sortKey;
    private String pinyin;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
