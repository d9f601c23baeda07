/*
 * Asks ConnectivityManager for the active network, returns whether it is connected, and shows a
 * long error toast (type 1) when it is not, so callers can simply return on false.
 */
package com.Callavo.bms.utility;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Checks that the device is online and tells the user when it is not.
 */
public class InternetConnection {

    public boolean setUpInternet(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager and a missing active network both count as offline.
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        boolean connected = networkInfo != null && networkInfo.isConnected();
        if (!connected) {
            Tools.toast(activity, "No internet connection.", 1);
        }
        return connected;
    }
}
