package com.Callavo.bms;

import android.app.Application;

import io.paperdb.Paper;

public class BMSApp extends Application {

    private static BMSApp mInstance = null;


    public void onCreate() {

        super.onCreate();
        Paper.init(this);
        mInstance = this;

    }

    public static synchronized BMSApp getInstance() {
        return mInstance;
    }
}
