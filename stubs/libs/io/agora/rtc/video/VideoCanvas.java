/*
 * Stand-in for the Agora RTC SDK (io.agora.rtc; its engine is native Android code that cannot
 * load on a desktop JVM). No media flows. Only the members that the app calls.
 */
package io.agora.rtc.video;

import android.view.View;

/** Where one user's video is drawn. */
public class VideoCanvas {

    public static final int RENDER_MODE_HIDDEN = 1;

    public View view;
    public int renderMode;
    public int uid;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
