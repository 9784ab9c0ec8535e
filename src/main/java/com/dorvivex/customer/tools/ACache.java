package com.dorvivex.customer.tools;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Disk cache of Serializable objects, one file per key in the app's cache folder ("ACache"), so
 * the values outlive the process (footprints, the home page's last lists).
 */
public class ACache {
    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    /**
     * Stores value under key, replacing what was there. A write error is logged, and the key then
     * holds nothing.
     */
    public void put(String key, Serializable value) {
        synchronized (ACache.class) {
            write(key, value);
        }
    }

    private void write(String key, Serializable value) {
        File file = file(key);
        cacheDir.mkdirs();
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
            try {
                out.writeObject(value);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            LogUtil.e("缓存写入出错: " + key, e);
            file.delete();
        }
    }

    /**
     * The value stored under key, or null when there is none or it can't be read back.
     */
    public Object getAsObject(String key) {
        synchronized (ACache.class) {
            return read(key);
        }
    }

    private Object read(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            LogUtil.e("缓存读取出错: " + key, e);
            return null;
        }
    }

    private File file(String key) {
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }
}
