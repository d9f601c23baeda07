/*
 * Runs one side of a voice call over an RTC engine, set up from intent extras in onCreate. When
 * the extra from is "1", the screen first reports the call to the server through getCall. On
 * either side, the screen joins an RTC channel once RECORD_AUDIO is granted, either at once or
 * later in onRequestPermissionsResult. Engine callbacks in mRtcEventHandler are posted to the UI
 * thread. There they switch the looping tone in mediaPlayer, start the duration timer and arm a
 * 20-second no-answer timeout. The hang-up button, the timeout and endCall(String) all lead to
 * endCall(), which reports the end to the server and finishes; onDestroy then leaves the channel
 * and restores the audio mode.
 */
package com.Callavo.bms.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.Callavo.bms.R;
import com.Callavo.bms.network.RestCall;
import com.Callavo.bms.network.RestClient;
import com.Callavo.bms.networkResponce.CommonResponce;
import com.Callavo.bms.utility.Delegate;
import com.Callavo.bms.utility.PreferenceManager;
import com.Callavo.bms.utility.Tools;
import com.Callavo.bms.utility.VariableBag;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CallScreen extends AppCompatActivity {
    /**
     * userId is the other party's id from the extras. It is sent as the first id in both server
     * requests and is the only id endCall(String) accepts.
     */
    String userName, userId, userProfile, channelName, userType;

    TextView remoteUser, callState;
    ImageView userImage2, switchVideo;
    private RtcEngine mRtcEngine;

    /**
     * Created in onCreate only when extras are present, and reused for every tone: startSound
     * resets it before loading each new asset.
     */
    MediaPlayer mediaPlayer;


    Chronometer callDuration;
    ImageView iv_speeker;
    private static final String LOG_TAG = CallScreen.class.getSimpleName();

    PreferenceManager preferenceManager;
    RestCall call;

    String from = "0";
    String block_name;
    AudioManager audioManager;
    /**
     * Set to true only in onUserJoined; the 20-second timeout checks it to decide whether to hang
     * up.
     */
    boolean peerJoined=false;

    private static final int PERMISSION_REQ_ID_RECORD_AUDIO = 22;

    /**
     * Loads an asset file into mediaPlayer on the voice-call stream, starts it, plays the default
     * notification sound once on top, and then loops the asset. Errors from each step are caught
     * and logged separately, so one failure does not skip the later steps.
     */
    private void startSound(String name) {

        // If openFd fails, descriptor stays null, and the resulting exception in setDataSource is
        // caught by the next block.
        AssetFileDescriptor descriptor = null;
        try {
            descriptor = getResources().getAssets().openFd(name);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            mediaPlayer.reset();
            // The stream type is set between reset() and setDataSource, so the tone plays through
            // the call audio path rather than the media path.
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mediaPlayer.start();

        // A separate Ringtone for the default notification sound, played once. It is not held, so
        // nothing in this class stops it.
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Looping is switched on after start(), so the tone repeats until a later stop().
        mediaPlayer.setLooping(true);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_screen);
        remoteUser = (TextView) findViewById(R.id.remoteUser);
        callState = (TextView) findViewById(R.id.callState);
        userImage2 = (ImageView) findViewById(R.id.userImage2);
        switchVideo = (ImageView) findViewById(R.id.switchVideo);
        iv_speeker = (ImageView)findViewById(R.id.iv_speeker);
        callDuration = (Chronometer) findViewById(R.id.callDuration);
        iv_speeker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickSpeeker();
            }
        });

        Bundle bundle = getIntent().getExtras();
        // Publishes this instance through a static field in Delegate, so code outside this
        // activity can reach it, for example through endCall(String).
        Delegate.callScreen = CallScreen.this;
        switchVideo.setVisibility(View.GONE);
        preferenceManager = new PreferenceManager(this);
        call = RestClient.createService(RestCall.class);

        if (bundle != null) {
             // The audio mode is set to in-call and the speaker is switched off before either
             // branch starts ringing, so tones play through the earpiece.
             audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_IN_CALL);

            mediaPlayer = new MediaPlayer();
            userName = bundle.getString("userName");
            userId = bundle.getString("userId");
            userProfile = bundle.getString("userProfile");
            userType = bundle.getString("userType");

            from = bundle.getString("from");
            block_name = bundle.getString("block_name");
            audioManager.setSpeakerphoneOn(false);
            // from "1" is the calling side: it has to register the call with the server before
            // joining. Any other value is the called side, which joins directly.
            if (from.equalsIgnoreCase("1")) {
                Log.e("##", preferenceManager.getUserName());
                // Both times are formatted with the HH:mm:ss pattern at almost the same instant,
                // for example "14:05:09" for each.
                SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
                String mStartTime = dateFormat.format(new Date()); //Start timecall
                SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                String mEndTime = dateFormat.format(new Date()); //End Time
                call.callVoice(VariableBag.API_KEY, "getCall",
                        userId, preferenceManager.getRegisteredUserId(),
                        preferenceManager.getUserName(),
                        preferenceManager.getKeyValueString("userProfile"),
                        userType,
                        "Voice Call",
                        preferenceManager.getBlockUnitName(),
                        mStartTime,
                        mEndTime).
                        subscribeOn(Schedulers.io()).
                        observeOn(Schedulers.newThread()).
                        subscribe(new Subscriber<CommonResponce>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e("@@", String.valueOf(e.getMessage()));
                                // Without the server the callee is never told, so the screen closes.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Tools.toast(CallScreen.this, "" + e.getMessage(), 1);
                                        finish();
                                    }
                                });
                            }

                            @Override
                            public void onNext(CommonResponce commonResponce) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.e("@@", commonResponce.getMessage());


                                            // The caller names the channel after its own stored
                                            // user name. The called side uses the userName extra
                                            // instead.
                                            channelName = preferenceManager.getUserName();
                                            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO, PERMISSION_REQ_ID_RECORD_AUDIO)) {
                                                initAgoraEngineAndJoinChannel();
                                            }

                                    }
                                });
                            }
                        });


            } else {
                // The called side joins the channel named by the userName extra, with spaces
                // removed later in initAgoraEngineAndJoinChannel.
                channelName = userName;
                if (checkSelfPermission(Manifest.permission.RECORD_AUDIO, PERMISSION_REQ_ID_RECORD_AUDIO)) {
                    initAgoraEngineAndJoinChannel();
                }
            }

            // The header is filled in on both branches without waiting for the server: the peer's
            // image and "name (block)".
            Tools.displayImageRoundUrl(this, userImage2, userProfile);
            remoteUser.setText(userName+" ("+block_name+")");

        } else //no call info was passed!
        {
            finish();
        }

    }



    /**
     * The end request is accepted only for the current peer. For example, with userId "12",
     * endCall("12") stops the tone and reports the end, while endCall("7") does nothing. The check
     * runs on the UI thread.
     */
    public void endCall(String endedUserId) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (userId.equals(endedUserId)) {
                    mediaPlayer.stop();
                    endCall();
                }
            }
        });

    }


    /**
     * Spaces are stripped from the channel name, so "A B" becomes "AB". The engine must be created
     * before joinChannel uses mRtcEngine.
     */
    private void initAgoraEngineAndJoinChannel() {
        channelName = channelName.replace(" ", "");
        initializeAgoraEngine();
        joinChannel();
    }

    /**
     * Returns true only when the permission is already granted. Otherwise it starts the system
     * request and returns false, and the join is left to onRequestPermissionsResult.
     */
    public boolean checkSelfPermission(String permission, int requestCode) {
        Log.i(LOG_TAG, "checkSelfPermission " + permission + " " + requestCode);
        if (ContextCompat.checkSelfPermission(this,
                permission)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{permission},
                    requestCode);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        Log.i(LOG_TAG, "onRequestPermissionsResult " + grantResults[0] + " " + requestCode);

        switch (requestCode) {
            // A grant starts the join that was deferred in onCreate. A denial closes the screen,
            // since a voice call cannot proceed without the microphone.
            case PERMISSION_REQ_ID_RECORD_AUDIO: {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initAgoraEngineAndJoinChannel();
                } else {
                    showLongToast("No permission for " + Manifest.permission.RECORD_AUDIO);
                    finish();
                }
                break;
            }
        }
    }

    public final void showLongToast(final String msg) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }


    /**
     * The channel is left before RtcEngine.destroy() releases the engine. mRtcEngine is then
     * cleared so the destroyed instance is not reused. The audio mode and speaker are set back.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRtcEngine != null) {
            leaveChannel();
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(false);
        }

        RtcEngine.destroy();
        mRtcEngine = null;
    }


    /**
     * Every callback here runs on an engine thread, so each one posts its work to the UI thread
     * before it touches views, mediaPlayer or the audio state.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {

        @Override
        public void onUserOffline(final int uid, final int reason) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {


                    onRemoteUserLeft(uid, reason);
                    Log.e("@@", reason + "");
                    mediaPlayer.stop();
                    showLongToast("uOffline");

                    startSound("busy_tone.mp3");

                }

            });

        }

        @Override
        public void onUserMuteAudio(final int uid, final boolean muted) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    onRemoteUserVoiceMuted(uid, muted);
                    Log.e("@@", muted + "");
                    // A mute or unmute from the peer stops any tone that is still playing.
                    mediaPlayer.stop();
                }
            });
        }

        @Override
        public void onJoinChannelSuccess(final String channel, final int uid, final int elapsed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Log.e("@@", elapsed + "  " + channel);
                    // The audio service is fetched again and switched to in-call mode, because the
                    // permission-result path can reach this point after onCreate.
                    audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    audioManager.setMode(AudioManager.MODE_IN_CALL);

                    showLongToast("cjoin  " + channel + "   " + uid + "   " + elapsed);
                    mediaPlayer.stop();
                    audioManager.setSpeakerphoneOn(false);
                    // Speakerphone is forced off both in AudioManager and in the engine, before
                    // and after the tone starts, so the ringback stays on the earpiece.
                    mRtcEngine.setEnableSpeakerphone(false);
                    startSound("tring_tring_tring.mp3");
                    audioManager.setSpeakerphoneOn(false);
                    mRtcEngine.setEnableSpeakerphone(false);




                    // end the call if the other side has not joined within 20 seconds
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // peerJoined becomes true only in onUserJoined. The call is therefore ended
                            // only if nobody joined within 20 * 1000 = 20000 ms.
                            if(!peerJoined)
                            {
                                endCall(userId);
                            }
                        }
                    }, 20 * 1000);
                }
            });
        }

        @Override
        public void onUserJoined(final int uid, final int elapsed) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("@@", uid + " " + elapsed);
                    showLongToast("uJoin     " + uid + "   " + elapsed);
                    callDuration.setVisibility(View.VISIBLE);
                    callDuration.start();
                    mediaPlayer.stop();
                    peerJoined=true;

                }
            });

        }
    };


    /**
     * The engine is built with the app id from string resources and with mRtcEventHandler as its
     * listener. Any failure is logged and rethrown as a RuntimeException, which ends the activity
     * with a crash instead of a silent call.
     */
    private void initializeAgoraEngine() {
        try {
            mRtcEngine = RtcEngine.create(getBaseContext(), getString(R.string.agora_app_id), mRtcEventHandler);
            mRtcEngine.setEnableSpeakerphone(false);
        } catch (Exception e) {
            Log.e("@@", Log.getStackTraceString(e));

            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    private void joinChannel() {
        // The channel is joined without a token. The local uid comes from the registered user id,
        // which must parse as an int; otherwise Integer.parseInt throws NumberFormatException.
        mRtcEngine.joinChannel(null, channelName, "Extra Optional Data", Integer.parseInt(preferenceManager.getRegisteredUserId()));

        showLongToast("uJoin ");

    }

    private void leaveChannel() {
        mRtcEngine.leaveChannel();
    }

    private void onRemoteUserLeft(int uid, int reason) {

        // Masking with 0xFFFFFFFFL formats the uid as unsigned. For example, uid -5 becomes
        // 4294967291.
        showLongToast(String.format(Locale.US, "user %d", (uid & 0xFFFFFFFFL)) + " left" + " " + String.format(Locale.US, "%d", reason));
        showLongToast(uid + "----" + reason);
    }

    private void onRemoteUserVoiceMuted(int uid, boolean muted) {

        showLongToast(String.format(Locale.US, "user %d muted or unmuted %b", (uid & 0xFFFFFFFFL), muted));
    }


    /**
     * Toggles the local microphone. The selected state means muted: selecting tints the icon red
     * and mutes the outgoing stream, and deselecting clears the tint and unmutes it.
     */
    public void onSwitchSpeakerphoneClicked(View view) {
        ImageView b = (ImageView) view;
        if (b.isSelected()) {
            b.setSelected(false);
            b.clearColorFilter(); // 清除过滤效果
        } else {
            b.setSelected(true);
            b.setColorFilter(getResources().getColor(R.color.red_900), PorterDuff.Mode.MULTIPLY);
        }

        if (mRtcEngine != null) mRtcEngine.muteLocalAudioStream(b.isSelected());
    }


    /**
     * The view tag holds the speaker state, "0" for off and "1" for on. It must be set before the
     * first click, or getTag().toString() throws. Each click flips the tag, AudioManager, the
     * engine setting and the red tint together.
     */
    public void clickSpeeker() {

        if (iv_speeker.getTag().toString().equalsIgnoreCase("0")) {

            iv_speeker.setTag("1");
            audioManager.setSpeakerphoneOn(true);
            if (mRtcEngine != null) mRtcEngine.setEnableSpeakerphone(true);

            iv_speeker.setColorFilter(getResources().getColor(R.color.red_900), PorterDuff.Mode.MULTIPLY);

        } else {
            iv_speeker.setTag("0");
            iv_speeker.clearColorFilter(); // 清除过滤效果
            audioManager.setSpeakerphoneOn(false);
            if (mRtcEngine != null) mRtcEngine.setEnableSpeakerphone(false);

        }


    }

    /**
     * The hang-up button ends the call through the same server report as the timeout.
     */
    public void onEncCallClicked(View view) {

        endCall();

    }

    /**
     * Reports the call end to the server and closes the screen when a response or an error
     * arrives. Both times use dd-MM-yyyy HH:mm at the same instant.
     */
    public void endCall() {

        SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        String mStartTime = dateFormat2.format(new Date()); //Start timecall
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String mEndTime = dateFormat2.format(new Date()); //End Time
        call.endVoice(VariableBag.API_KEY, "endCall",

                userId,
                preferenceManager.getRegisteredUserId(),
                preferenceManager.getUserName(),
                preferenceManager.getKeyValueString("userProfile"),
                userType,
                "Voice Call",
                preferenceManager.getBlockUnitName(),
                mStartTime,
                mEndTime
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CommonResponce>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Tools.toast(CallScreen.this, "" + e.getMessage(), 1);
                mediaPlayer.stop();
                finish();
            }

            @Override
            public void onNext(CommonResponce responce) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mediaPlayer.stop();
                        finish();
                    }
                });

            }


        });
    }


    /**
     * Back is ignored, so the screen can only be left through the hang-up paths or when the server
     * or permission step fails.
     */
    @Override
    public void onBackPressed() {
    }
}
