/*
 * Drives the call through one RtcEngine. onCreate reads the peer from the extras and, for a
 * caller, reports the call before joining; permission checks gate initAgoraEngineAndJoinChannel,
 * which otherwise runs from onRequestPermissionsResult. Engine callbacks play tones on the shared
 * MediaPlayer, start the clock, attach the remote view and set peerJoined for the 20-second timer.
 * Every way out goes through endCall, which reports to the server and finishes. onDestroy then
 * leaves the channel and destroys the engine.
 */
package com.Callavo.bms.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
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
import io.agora.rtc.video.VideoCanvas;

import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Screen for a one-to-one video call over an RtcEngine channel, the video twin of CallScreen.
 * The "from" extra picks the role: "1" places the call, any other value answers it.
 */
public class VideoCallActivity extends AppCompatActivity {
    String userName, userId, userProfile, channelName, userType, block_name;
    /**
     * Defaults to "0", the answering role, until it is read from the extras.
     */
    String from = "0";

    TextView remoteUser, callState;
    ImageView userImage2;
    Chronometer callDuration;
    FrameLayout local_video_view_container, remote_video_view_container;
    /**
     * Null until the engine is created and again after onDestroy; the mute and camera buttons
     * check it before use.
     */
    private RtcEngine mRtcEngine;

    /**
     * Created only when extras exist; both tones share it, and it is stopped on answer, on end and
     * on destroy.
     */
    MediaPlayer mediaPlayer;
    PreferenceManager preferenceManager;
    RestCall call;
    /**
     * Set when the peer joins and read by the 20-second timer.
     */
    boolean peerJoined = false;

    /**
     * The request code matched in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQ_ID = 22;
    /**
     * Both microphone and camera are needed; if either is missing, the whole list is requested
     * again.
     */
    private static final String[] REQUESTED_PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_call);
        remoteUser = (TextView) findViewById(R.id.remoteUser);
        callState = (TextView) findViewById(R.id.callState);
        userImage2 = (ImageView) findViewById(R.id.userImage2);
        callDuration = (Chronometer) findViewById(R.id.callDuration);
        local_video_view_container = (FrameLayout) findViewById(R.id.local_video_view_container);
        remote_video_view_container = (FrameLayout) findViewById(R.id.remote_video_view_container);

        Bundle bundle = getIntent().getExtras();
        // Registered through Delegate so that endCall(String) on this screen can be reached from
        // outside it.
        Delegate.videoCallActivity = VideoCallActivity.this;
        preferenceManager = new PreferenceManager(this);
        call = RestClient.createService(RestCall.class);

        if (bundle != null) {
            mediaPlayer = new MediaPlayer();
            userName = bundle.getString("userName");
            userId = bundle.getString("userId");
            userProfile = bundle.getString("userProfile");
            userType = bundle.getString("userType");
            from = bundle.getString("from");
            block_name = bundle.getString("block_name");

            // As in CallScreen: the caller reports the call, then joins the channel named after
            // its own user name; the answering side joins the channel named after the caller.
            if (from.equalsIgnoreCase("1")) {
                // The start time in hours, minutes and seconds, sent twice in the request.
                String mTime = new SimpleDateFormat("HH:mm:ss").format(new Date());
                call.callVoice(VariableBag.API_KEY, "getCall",
                        userId, preferenceManager.getRegisteredUserId(),
                        preferenceManager.getUserName(),
                        preferenceManager.getKeyValueString("userProfile"),
                        userType,
                        "Video Call",
                        preferenceManager.getBlockUnitName(),
                        mTime,
                        mTime)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<CommonResponce>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e("@@", "" + e.getMessage());
                                // Without the server the callee is never told, so the screen closes.
                                Tools.toast(VideoCallActivity.this, "" + e.getMessage(), 1);
                                finish();
                            }

                            @Override
                            public void onNext(CommonResponce commonResponce) {
                                // The join happens after any reply, whatever its status.
                                channelName = preferenceManager.getUserName();
                                // If a permission is missing, the request dialog opens and the
                                // join waits for onRequestPermissionsResult.
                                if (checkSelfPermissions()) {
                                    initAgoraEngineAndJoinChannel();
                                }
                            }
                        });
            } else {
                channelName = userName;
                if (checkSelfPermissions()) {
                    initAgoraEngineAndJoinChannel();
                }
            }

            // Shows the peer's picture, and the name followed by the block in brackets, such as
            // "name (A-101)".
            Tools.displayImageRoundUrl(this, userImage2, userProfile);
            remoteUser.setText(userName + " (" + block_name + ")");
        } else {
            finish();
        }
    }

    /** Called with the id of the party whose call ended; acts only when it is this call's peer. */
    public void endCall(String endedUserId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any other id is ignored, so an end notice for a different call leaves this one
                // running.
                if (userId.equals(endedUserId)) {
                    mediaPlayer.stop();
                    endCall();
                }
            }
        });
    }

    /** Reports the call end to the server and closes the screen when the reply or an error arrives. */
    public void endCall() {
        // The end time includes the date, unlike the start time, and is also sent twice.
        String mTime = new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date());
        call.endVoice(VariableBag.API_KEY, "endCall",
                userId,
                preferenceManager.getRegisteredUserId(),
                preferenceManager.getUserName(),
                preferenceManager.getKeyValueString("userProfile"),
                userType,
                "Video Call",
                preferenceManager.getBlockUnitName(),
                mTime,
                mTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommonResponce>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Tools.toast(VideoCallActivity.this, "" + e.getMessage(), 1);
                        // On an error as on a reply, the tone stops and the screen closes;
                        // onDestroy then leaves the channel.
                        mediaPlayer.stop();
                        finish();
                    }

                    @Override
                    public void onNext(CommonResponce responce) {
                        mediaPlayer.stop();
                        finish();
                    }
                });
    }

    private boolean checkSelfPermissions() {
        for (String permission : REQUESTED_PERMISSIONS) {
            // Returns false at the first missing permission after asking for the full list; it
            // returns true only when every permission is granted.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, REQUESTED_PERMISSIONS, PERMISSION_REQ_ID);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQ_ID) {
            // Any denied permission closes the screen instead of joining.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    finish();
                    return;
                }
            }
            initAgoraEngineAndJoinChannel();
        }
    }

    private void initAgoraEngineAndJoinChannel() {
        // Spaces are removed so both sides derive the same channel from a user name; "Block A
        // Guard" becomes "BlockAGuard".
        channelName = channelName.replace(" ", "");
        try {
            mRtcEngine = RtcEngine.create(getBaseContext(), getString(R.string.agora_app_id), mRtcEventHandler);
        } catch (Exception e) {
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
        mRtcEngine.enableVideo();
        SurfaceView surfaceView = RtcEngine.CreateRendererView(getBaseContext());
        // Puts the local preview surface above the remote surface, which is drawn beneath it.
        surfaceView.setZOrderMediaOverlay(true);
        local_video_view_container.addView(surfaceView);
        mRtcEngine.setupLocalVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        mRtcEngine.setEnableSpeakerphone(true);
        // No token is passed, and the local uid is the registered user id parsed as an int, so
        // that id has to be numeric.
        mRtcEngine.joinChannel(null, channelName, "Extra Optional Data", Integer.parseInt(preferenceManager.getRegisteredUserId()));
    }

    private void setupRemoteVideo(int uid) {
        // Only the first remote stream gets a view; later ones are ignored until onUserOffline
        // clears the container.
        if (remote_video_view_container.getChildCount() >= 1) {
            return;
        }
        SurfaceView surfaceView = RtcEngine.CreateRendererView(getBaseContext());
        remote_video_view_container.addView(surfaceView);
        mRtcEngine.setupRemoteVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
    }

    /** Loops a tone from the assets; the player is reset first so each tone replaces the last. */
    private void startSound(String name) {
        try {
            AssetFileDescriptor descriptor = getAssets().openFd(name);
            mediaPlayer.reset();
            // Plays on the voice-call stream, so the call volume applies to the tones.
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            mediaPlayer.prepare();
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        } catch (Exception e) {
            // A missing asset or a player error is only printed, and the call goes on in silence.
            e.printStackTrace();
        }
    }

    /** Engine callbacks do not arrive on the UI thread; each hops there first. */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {

        @Override
        public void onJoinChannelSuccess(final String channel, final int uid, final int elapsed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The ring plays while this side waits alone in the channel.
                    startSound("tring_tring_tring.mp3");
                    // end the call if the other side has not joined within 20 seconds
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!peerJoined) {
                                // Passes the peer's own id so that the check in endCall(String)
                                // matches and the call ends.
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
                    // Ringing stops, and the clock counts from the moment the peer joined.
                    mediaPlayer.stop();
                    callDuration.setVisibility(View.VISIBLE);
                    callDuration.start();
                    peerJoined = true;
                }
            });
        }

        @Override
        public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setupRemoteVideo(uid);
                }
            });
        }

        @Override
        public void onUserOffline(final int uid, final int reason) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With the peer gone, the remote view is removed, the clock freezes and the
                    // busy tone loops until the user ends the call.
                    remote_video_view_container.removeAllViews();
                    callDuration.stop();
                    startSound("busy_tone.mp3");
                }
            });
        }

    };

    /** Selected means muted and tinted, as in CallScreen. */
    public void onLocalAudioMuteClicked(View view) {
        ImageView b = (ImageView) view;
        b.setSelected(!b.isSelected());
        if (b.isSelected()) {
            b.setColorFilter(getResources().getColor(R.color.red_900), PorterDuff.Mode.MULTIPLY);
        } else {
            b.clearColorFilter();
        }
        // The button's selected state flips even before the engine exists, but the mute is only
        // sent once the engine is there.
        if (mRtcEngine != null) mRtcEngine.muteLocalAudioStream(b.isSelected());
    }

    public void onSwitchCameraClicked(View view) {
        if (mRtcEngine != null) mRtcEngine.switchCamera();
    }

    public void onEncCallClicked(View view) {
        endCall();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // leaveChannel comes before destroy; the static destroy runs whether or not an engine was
        // ever created.
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        RtcEngine.destroy();
        mRtcEngine = null;
    }
}
