/*
 * Stand-in for the Agora RTC SDK (io.agora.rtc; its engine is native Android code that cannot
 * load on a desktop JVM). No media flows. Only the members that the app calls.
 */
package io.agora.rtc;

/** Engine callbacks; each is a no-op unless overridden. They arrive off the UI thread. */
public abstract class IRtcEngineEventHandler {

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onUserMuteAudio(int uid, boolean muted) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }
}
