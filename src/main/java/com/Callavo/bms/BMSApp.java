package com.Callavo.bms;

import android.app.Application;

import androidx.fragment.app.FragmentManager;

import com.google.firebase.FirebaseApp;

import io.paperdb.Paper;

public class BMSApp extends Application {

    private static BMSApp mInstance = null;


    public void onCreate() {

        super.onCreate();
        Paper.init(this);
        // The screens drop an answer unless their fragment isVisible(); the fragment library's newer
        // state manager keeps a new view invisible until its enter effects run, so use the older one.
        FragmentManager.enableNewStateManager(false);
        // Firebase reads its options from the google_app_id, google_api_key, gcm_defaultSenderId and
        // project_id string resources (res/values/firebase.xml).
        FirebaseApp.initializeApp(this);
        mInstance = this;

    }

    public static synchronized BMSApp getInstance() {
        return mInstance;
    }
}
