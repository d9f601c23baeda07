/*
 * Stand-in for the Agora RTC SDK (io.agora.rtc; its engine is native Android code that cannot
 * load on a desktop JVM). No media flows. Only the members that the app calls.
 */
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The engine. Channels live in this JVM: each create() makes one engine (one per device, so two
 * devices can meet in one process), and the engines in the same channel see each other join,
 * leave and mute. Callbacks come in order on one engine thread, never on the UI thread.
 */
public abstract class RtcEngine {

    private static final Map<String, List<Engine>> CHANNELS = new HashMap<>();
    private static final ExecutorService EVENTS = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "RtcEngine events");
        t.setDaemon(true);
        return t;
    });

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        return new Engine(handler);
    }

    /** Nothing to release: leaveChannel() takes an engine out of its channel. */
    public static synchronized void destroy() {
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public abstract int setEnableSpeakerphone(boolean enabled);

    public abstract int joinChannel(String token, String channelName, String optionalInfo, int optionalUid);

    public abstract int leaveChannel();

    public abstract int muteLocalAudioStream(boolean muted);

    public abstract int enableVideo();

    public abstract int setupLocalVideo(VideoCanvas local);

    public abstract int setupRemoteVideo(VideoCanvas remote);

    public abstract int switchCamera();

    private static final class Engine extends RtcEngine {
        private final IRtcEngineEventHandler handler;
        private String channel;
        private int uid;
        private boolean video;

        Engine(IRtcEngineEventHandler handler) {
            this.handler = handler;
        }

        /** The other engines in this engine's channel. */
        private List<Engine> others() {
            List<Engine> out = new ArrayList<>(CHANNELS.getOrDefault(channel, new ArrayList<>()));
            out.remove(this);
            return out;
        }

        @Override
        public int setEnableSpeakerphone(boolean enabled) {
            return 0;
        }

        @Override
        public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
            synchronized (RtcEngine.class) {
                if (channelName == null || channelName.isEmpty()) return -2;
                if (channel != null) return -17;
                channel = channelName;
                uid = optionalUid;
                List<Engine> present = others();
                CHANNELS.computeIfAbsent(channelName, k -> new ArrayList<>()).add(this);
                EVENTS.execute(() -> {
                    handler.onJoinChannelSuccess(channelName, optionalUid, 0);
                    for (Engine other : present) {
                        handler.onUserJoined(other.uid, 0);
                        if (other.video) handler.onFirstRemoteVideoDecoded(other.uid, 640, 480, 0);
                        other.handler.onUserJoined(optionalUid, 0);
                        if (video) other.handler.onFirstRemoteVideoDecoded(optionalUid, 640, 480, 0);
                    }
                });
            }
            return 0;
        }

        @Override
        public int leaveChannel() {
            synchronized (RtcEngine.class) {
                if (channel == null) return 0;
                List<Engine> rest = others();
                CHANNELS.get(channel).remove(this);
                channel = null;
                int me = uid;
                EVENTS.execute(() -> {
                    for (Engine other : rest) other.handler.onUserOffline(me, 0 /* USER_OFFLINE_QUIT */);
                });
            }
            return 0;
        }

        @Override
        public int muteLocalAudioStream(boolean muted) {
            synchronized (RtcEngine.class) {
                List<Engine> rest = others();
                int me = uid;
                EVENTS.execute(() -> {
                    for (Engine other : rest) other.handler.onUserMuteAudio(me, muted);
                });
            }
            return 0;
        }

        @Override
        public int enableVideo() {
            video = true;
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
    }
}
