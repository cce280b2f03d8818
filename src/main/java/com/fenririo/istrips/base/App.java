/*
 * Opens the database once when the process starts. It exposes the application and its session
 * through static getters, for code that has no context.
 */
package com.fenririo.istrips.base;

import android.app.Application;

import com.fenririo.istrips.dao.DaoMaster;
import com.fenririo.istrips.dao.DaoSession;

/**
 * The application: keeps itself and the greenDAO session over the app's SQLite database.
 */
public class App extends Application {
    private static App instance;
    private static DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        // Both static fields stay null until this runs, so a getter called before then returns
        // null.
        instance = this;
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "istrips.db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static App getInstance() {
        return instance;
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }
}
