/*
 * Key-value cache that stores Java-serialised objects in Realm as RealmMapCache rows, with helpers
 * for the logged-in shop user. login writes selected fields of the user map, plus the whole map,
 * under fixed keys. The find methods read those keys back and convert the values, and exit wipes
 * the whole default Realm. All methods share one static Realm instance opened when the class
 * loads, so the default configuration must already be set by then. Because Realm instances are
 * thread-confined, calls must stay on the thread that opened it.
 */
package com.dorvivex.business.application;

import io.realm.Realm;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

/**
 * 基于Realm的缓存工具类
 *
 * @param <T>
 */
public class MapCacheUtils<T> {

    /**
     * Opened once on class load and shared by every method; using it from another thread makes
     * Realm throw.
     */
    public static Realm realm = Realm.getDefaultInstance();
    /**
     * Raw-typed singleton, so T is unchecked and each caller effectively chooses it.
     */
    public static volatile MapCacheUtils mapCacheUtils = new MapCacheUtils();

    private MapCacheUtils() {
    }

    public static MapCacheUtils instance() {
        return mapCacheUtils;
    }

    /**
     * Returns null when the key is absent, has no bytes, or fails to deserialise; the cast to T is
     * unchecked, so a wrong type only fails at the caller.
     */
    public T findCache(String key) {
        RealmMapCache realmMapCache = realm
                .where(RealmMapCache.class)
                .equalTo("key", key)
                .findFirst();
        if (realmMapCache != null && realmMapCache.getValues() != null) {
            return toObject(realmMapCache.getValues());
        }
        return null;
    }

    /*
    * 获取用户ID
    * */
    public Long findId() {
        RealmMapCache realmMapCache = realm
                .where(RealmMapCache.class)
                .equalTo("key", "id")
                .findFirst();

        if (realmMapCache != null && realmMapCache.getValues() != null) {
            T obj = toObject(realmMapCache.getValues());
            // Parses the stored object's string form, so an Integer or a Long id both work; a
            // non-numeric value throws NumberFormatException.
            Long mapObj = obj == null ? null : new Long(obj.toString());
            return mapObj;
        }
        return null;
    }

    /**
     * 获取门店id
     *
     * @return
     */
    public Long findShopId() {
        RealmMapCache realmMapCache = realm
                .where(RealmMapCache.class)
                .equalTo("key", "shopId")
                .findFirst();

        if (realmMapCache != null && realmMapCache.getValues() != null) {
            T obj = toObject(realmMapCache.getValues());
            Long mapObj = obj == null ? null : new Long(obj.toString());
            return mapObj;
        }
        return null;
    }

    /**
     * Reads the userName key written by login.
     */
    public String findShopName() {
        RealmMapCache realmMapCache = realm
                .where(RealmMapCache.class)
                .equalTo("key", "userName")
                .findFirst();

        if (realmMapCache != null && realmMapCache.getValues() != null) {
            T obj = toObject(realmMapCache.getValues());
            String mapObj = obj == null ? null : obj.toString();
            return mapObj;
        }
        return null;
    }

    public Map<String, Object> findShopInfo() {
        RealmMapCache realmMapCache = realm
                .where(RealmMapCache.class)
                .equalTo("key", "userInfo")
                .findFirst();

        if (realmMapCache != null && realmMapCache.getValues() != null) {
            T obj = toObject(realmMapCache.getValues());
            // Unchecked cast; a stored value that is not a Map throws ClassCastException at this
            // line or when used.
            Map<String, Object> mapObj = (Map<String, Object>) obj;
            return mapObj;
        }
        return null;
    }

    /**
     * Each putCache runs its own transaction, so a failure partway leaves the earlier keys stored;
     * a non-Serializable value is stored as null bytes and later reads return null.
     */
    public void login(Map<String, Object> userInfo) {
        instance().putCache("id", userInfo.get("id"));
        instance().putCache("shopId", userInfo.get("shopId"));
        instance().putCache("userName", userInfo.get("userName"));
        instance().putCache("role", userInfo.get("role"));
        instance().putCache("userInfo", userInfo);
    }

    public void exit() {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Deletes every object of every class in this Realm, not only cache rows.
                realm.deleteAll();
            }
        });
    }

    /**
     * Deserialises before deleting so the value can still be returned; a row whose bytes are null
     * is left in place and null is returned.
     */
    public T removeCache(final String key) {
        final RealmMapCache realmMapCache = realm
                .where(RealmMapCache.class)
                .equalTo("key", key)
                .findFirst();
        if (realmMapCache != null && realmMapCache.getValues() != null) {
            T obj = toObject(realmMapCache.getValues());
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realmMapCache.deleteFromRealm();
                }
            });
            return obj;
        }
        return null;
    }

    /**
     * Serialises outside the transaction, then replaces any existing row for the key; returns the
     * singleton so calls can be chained.
     */
    public MapCacheUtils putCache(final String key, final T value) {
        final byte[] bytes = toByteArray(value);
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmMapCache realmMapCache = realm
                        .where(RealmMapCache.class)
                        .equalTo("key", key)
                        .findFirst();
                // key is the primary key, so the old row is deleted first to keep one row per key.
                if (realmMapCache != null) {
                    realmMapCache.deleteFromRealm();
                }

                realmMapCache = realm.createObject(RealmMapCache.class);
                realmMapCache.setKey(key);
                realmMapCache.setValues(bytes);
            }
        });
        return mapCacheUtils;
    }

    /**
     * Returns null if writing fails, for example NotSerializableException for a non-Serializable
     * value.
     */
    private byte[] toByteArray(T obj) {//序列化成bytes[]
        byte[] bytes = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(obj);
            oos.flush();
            bytes = bos.toByteArray();
            oos.close();
            bos.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return bytes;
    }

    /**
     * Returns null on corrupt bytes or when the stored class cannot be found.
     */
    private T toObject(byte[] bytes) {//反序列化成T

        T obj = null;
        try {
            ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
            ObjectInputStream ois = new ObjectInputStream(bis);
            obj = (T) ois.readObject();
            ois.close();
            bis.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        }
        return obj;
    }

}
