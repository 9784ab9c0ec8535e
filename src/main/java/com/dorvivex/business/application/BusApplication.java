/*
 * Application entry point that sets up process-wide services at startup: a default Realm
 * configuration at schema version 1 and the map SDK, initialised with the application context.
 */
package com.dorvivex.business.application;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class BusApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        String processName = getClass().getName();

        // deleteRealmIfMigrationNeeded means a schema change wipes stored data, including the
        // cached login kept by MapCacheUtils, instead of migrating it.
        RealmConfiguration realmConfig = new RealmConfiguration.Builder(this)
                .schemaVersion(1L)// 版本号
                .deleteRealmIfMigrationNeeded()// 迁移操作
                .build();
        // Must be set before any Realm.getDefaultInstance() call, such as the static field in
        // MapCacheUtils.
        Realm.setDefaultConfiguration(realmConfig);
        SDKInitializer.initialize(getApplicationContext());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Realm realm = Realm.getDefaultInstance();
        realm.close();
    }
}
