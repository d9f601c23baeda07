/*
 * Full-screen prompt for an incoming call. onCreate reads the caller's details from the extras,
 * shows name, block and call type, starts BackgroundSoundService to ring, and schedules the screen
 * to stop that service and close after 20 seconds. Answer stops the ringing and opens CallScreen
 * for "CallVoice" or VideoCallActivity for "CallVideo", passing on the caller extras with from set
 * to "0". declineButton stops the ringing and reports the call as ended to the server. The
 * instance is stored in Delegate.incommingCallActivity so refreshFcm can close it from elsewhere.
 */
package com.Callavo.bms.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Callavo.bms.R;
import com.Callavo.bms.network.RestCall;
import com.Callavo.bms.network.RestClient;
import com.Callavo.bms.networkResponce.CommonResponce;
import com.Callavo.bms.service.BackgroundSoundService;
import com.Callavo.bms.utility.Delegate;
import com.Callavo.bms.utility.PreferenceManager;
import com.Callavo.bms.utility.Tools;
import com.Callavo.bms.utility.VariableBag;

import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class IncommingCallActivity extends AppCompatActivity {
    TextView remoteUser, tv_calling_type;
    ImageView answerButton, declineButton, userImage2;

    RestCall call;

    String userId, callType, userType, userName, userProfile, block_name, from;
    View mContentView;

    private static final int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 1;
    private NotificationManager notificationManager;
    private Vibrator vib;

    PreferenceManager preferenceManager;
    /**
     * Intent for the ringing service. It is null when the screen opened without extras, so
     * onDestroy checks it before stopping the service.
     */
    Intent svc;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incomming_call);

        remoteUser = findViewById(R.id.remoteUser);
        userImage2 = findViewById(R.id.userImage2);
        tv_calling_type = findViewById(R.id.yoohoo_calling);

        mContentView = findViewById(R.id.mContentView);
        answerButton = findViewById(R.id.answerButton);
        declineButton = findViewById(R.id.declineButton);

        answerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Answer();
            }
        });
        declineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                declineButton();
            }
        });

        preferenceManager = new PreferenceManager(IncommingCallActivity.this);
        call = RestClient.createService(RestCall.class);


        // Stored statically so code outside this screen can reach this instance, for example to
        // call refreshFcm.
        Delegate.incommingCallActivity=this;
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // onCreate, onResume, onRestart, onPause and onDestroy each clear all of this app's
        // notifications, so the call's notification does not stay next to the open prompt.
        notificationManager.cancelAll();

        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken. It is released
        // straight after, so the lock serves only to wake the device.
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "TAG");
        wl.acquire(600000L /*10 minutes*/);
        wl.release();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            userType = extras.getString("userType");
            userId = extras.getString("userId");
            userName = extras.getString("userName");
            userProfile = extras.getString("userProfile");
            callType = extras.getString("callType");
            block_name = extras.getString("block_name");

            remoteUser.setText(userName + " (" + block_name + ")");
            tv_calling_type.setText("" + callType);

            svc= new Intent(IncommingCallActivity.this, BackgroundSoundService.class);
            startService(svc); //start audio service....

            // Get instance of Vibrator from current Context
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // After 20000 ms, that is 20 seconds, a prompt that has not been answered stops
            // ringing and closes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopService(svc);
                    finish();
                }
            }, 20000);

            Tools.displayImageRoundUrl(IncommingCallActivity.this, userImage2, userProfile);

        } else {
            finish();
        }

    }

    public void refreshFcm() {
        // Work is posted to the UI thread because callers may be on any thread. It stops the
        // ringing, clears notifications and closes the prompt; any exception is only logged.
        IncommingCallActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    stopService(svc);
                    NotificationManager notificationManager = (NotificationManager)
                            getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancelAll();
                    finish();
                    notificationManager.cancelAll();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("end call   ", "" + e.getMessage());
                }

            }
        });
    }

    public void Answer() {

        // Call types are compared ignoring case. A type that is neither "CallVoice" nor
        // "CallVideo" does nothing, and the prompt keeps ringing until the timeout.
        if (callType.equalsIgnoreCase("CallVoice")) {
            Intent it = new Intent(IncommingCallActivity.this, CallScreen.class);
            it.putExtra("userType", userType);
            it.putExtra("userId", userId);
            it.putExtra("userProfile", userProfile);
            it.putExtra("userName", userName);
            it.putExtra("from", "0");
            it.putExtra("block_name", block_name);
            // Ringing stops before the call screen starts, and finish removes the prompt so back
            // does not return to it.
            stopService(svc);
            startActivity(it);
            finish();
        } else if (callType.equalsIgnoreCase("CallVideo")) {
            Intent it = new Intent(IncommingCallActivity.this, VideoCallActivity.class);
            it.putExtra("userType", userType);
            it.putExtra("userId", userId);
            it.putExtra("userProfile", userProfile);
            it.putExtra("userName", userName);
            it.putExtra("from", "0");
            it.putExtra("block_name", block_name);
            stopService(svc);
            startActivity(it);
            finish();
        }
    }

    public void declineButton() {
        stopService(svc);
        // Both timestamps come from the same moment; the start has minute precision and the end
        // adds seconds.
        String timeStart = new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date());
        String timeEnd = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date());

        // Sends the caller's id with this user's id, name, profile picture and unit. The screen
        // closes only when a response arrives, whatever its status, and an error leaves it open
        // with no message.
        call.endVoice(VariableBag.API_KEY, "endCall", userId, preferenceManager.getRegisteredUserId(), preferenceManager.getUserName(), preferenceManager.getKeyValueString("userProfile"), userType, callType, preferenceManager.getBlockUnitName(),
                timeStart, timeEnd)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<CommonResponce>() {
                    @Override
                    public void onNext(final CommonResponce responce) {
                        IncommingCallActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // A prompt that loses focus still clears notifications, so none is left behind while the
        // call screen or timeout takes over.
        notificationManager.cancelAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        notificationManager.cancelAll();
        // Also stops the ringing when the screen is destroyed by some other path; without extras
        // no ringing was started.
        if (svc != null) {
            stopService(svc);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        notificationManager.cancelAll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        notificationManager.cancelAll();
    }
}
