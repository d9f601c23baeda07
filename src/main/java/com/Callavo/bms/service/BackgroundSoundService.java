// SKELETON: to be completed by the Calls (#23) issue
package com.Callavo.bms.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class BackgroundSoundService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
