/*
 * Stand-in for the Agora RTC SDK (io.agora.rtc; its engine is native Android code that cannot
 * load on a desktop JVM). No media flows. Only the members that the app calls.
 */
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

/** One engine at a time, bound to the handler given to create(). */
public abstract class RtcEngine {

    private static RtcEngine engine;

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (engine == null) engine = new Engine(appId, handler);
        return engine;
    }

    public static synchronized void destroy() {
        if (engine != null) engine.leaveChannel();
        engine = null;
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public abstract int setEnableSpeakerphone(boolean enabled);

    public abstract int joinChannel(String token, String channelName, String optionalInfo, int optionalUid);

    public abstract int leaveChannel();

    public abstract int muteLocalAudioStream(boolean muted);

    public abstract int enableVideo();

    public abstract int startPreview();

    public abstract int setupLocalVideo(VideoCanvas local);

    public abstract int setupRemoteVideo(VideoCanvas remote);

    public abstract int switchCamera();

    public abstract int muteLocalVideoStream(boolean muted);

    private static class Engine extends RtcEngine {
        private final String appId;
        private final IRtcEngineEventHandler handler;
        private String channel;
        private int uid;

        Engine(String appId, IRtcEngineEventHandler handler) {
            this.appId = appId;
            this.handler = handler;
        }

        @Override
        public int setEnableSpeakerphone(boolean enabled) {
            return 0;
        }

        @Override
        public int joinChannel(String token, final String channelName, String optionalInfo, final int optionalUid) {
            channel = channelName;
            uid = optionalUid;
            // The engine reports on its own thread, never on the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    handler.onJoinChannelSuccess(channelName, optionalUid, 0);
                }
            }).start();
            return 0;
        }

        @Override
        public int leaveChannel() {
            channel = null;
            return 0;
        }

        @Override
        public int muteLocalAudioStream(boolean muted) {
            return 0;
        }

        @Override
        public int enableVideo() {
            return 0;
        }

        @Override
        public int startPreview() {
            return 0;
        }

        @Override
        public int setupLocalVideo(VideoCanvas local) {
            return 0;
        }

        @Override
        public int setupRemoteVideo(VideoCanvas remote) {
            return 0;
        }

        @Override
        public int switchCamera() {
            return 0;
        }

        @Override
        public int muteLocalVideoStream(boolean muted) {
            return 0;
        }
    }
}
