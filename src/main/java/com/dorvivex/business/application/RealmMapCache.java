/*
 * Realm row type for one cache entry: a string key plus the Java-serialised bytes of its value, as
 * written and read by MapCacheUtils.
 */
package com.dorvivex.business.application;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 基于Realm的字典缓存类
 */

public class RealmMapCache extends RealmObject {
    /**
     * Primary key, so each key maps to at most one row.
     */
    @PrimaryKey
    private String key;
    private byte[] values;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public byte[] getValues() {
        return values;
    }

    public void setValues(byte[] values) {
        this.values = values;
    }
}
