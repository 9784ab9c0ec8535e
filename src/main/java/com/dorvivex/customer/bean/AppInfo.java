package com.dorvivex.customer.bean;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * One installed app that can navigate (Baidu, Gaode or Google maps): its label, package name and
 * launcher icon. The icon is not serialized.
 */
public class AppInfo implements Serializable {
    private String appName;
    private String packagename;
    private transient Drawable appIcon;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    /**
     * Named setIcon (not setAppIcon) because that is what AppInfoService calls.
     */
    public void setIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }
}
