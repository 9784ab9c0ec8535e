/*
 * Lists installed packages through the PackageManager taken from the context at construction. Each
 * call to getAppInfos queries it again and builds new AppInfo objects.
 */
package com.dorvivex.customer.service;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dorvivex.customer.bean.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the apps installed on the device (to offer the map apps that can navigate).
 */
public class AppInfoService {
    private final PackageManager packageManager;

    public AppInfoService(Context context) {
        packageManager = context.getPackageManager();
    }

    /**
     * Every installed package with its label and icon.
     */
    public List<AppInfo> getAppInfos() {
        List<AppInfo> appInfos = new ArrayList<>();
        // Flag 0 asks for no extra package details; only the package name and applicationInfo are
        // read.
        for (PackageInfo packageInfo : packageManager.getInstalledPackages(0)) {
            AppInfo appInfo = new AppInfo();
            appInfo.setPackagename(packageInfo.packageName);
            if (packageInfo.applicationInfo != null) {
                appInfo.setAppName(packageInfo.applicationInfo.loadLabel(packageManager).toString());
                appInfo.setIcon(packageInfo.applicationInfo.loadIcon(packageManager));
            } else {
                appInfo.setAppName(packageInfo.packageName);
            }
            appInfos.add(appInfo);
        }
        return appInfos;
    }
}
