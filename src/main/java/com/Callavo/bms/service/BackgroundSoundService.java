package com.Callavo.bms.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.Callavo.bms.R;

/**
 * Rings while an incoming call or an SOS alert is on screen: loops the ringtone from
 * startService until stopService. A second start while it rings keeps the one ringtone.
 */
public class BackgroundSoundService extends Service {

    MediaPlayer player;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (player == null) {
            player = MediaPlayer.create(this, R.raw.ringtone);
            if (player != null) {
                player.setLooping(true);
                player.start();
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}
