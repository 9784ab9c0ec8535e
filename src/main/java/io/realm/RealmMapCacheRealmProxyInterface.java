/*
 * Getter and setter pairs for a String key and a byte array of values.
 */
package io.realm;

public interface RealmMapCacheRealmProxyInterface {
    public String realmGet$key();
    public void realmSet$key(String value);
    public byte[] realmGet$values();
    public void realmSet$values(byte[] value);
}
