/*
 * Exercises voice and video calls between two residents in one Robolectric JVM by switching which
 * phone is current. use() swaps the static Delegate screen slots and the stored login, so each
 * phone keeps its own. A caller opens a call screen and the test server queues a push for the
 * callee. ring() delivers that push, follows the dashboard's redirect and opens the incoming
 * screen; answer() and hangUp() then carry the call to both sides and close it. A
 * ShadowMediaPlayer hook records every player the app creates, so tone playback can be inspected,
 * and every built screen is recorded for tearDown. The order of use() calls matters, because
 * pushes are delivered under whichever login is current.
 */
package com.Callavo.bms;

import static com.Callavo.bms.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;

import com.Callavo.bms.activity.CallScreen;
import com.Callavo.bms.activity.DashBoardActivity;
import com.Callavo.bms.activity.IncommingCallActivity;
import com.Callavo.bms.activity.VideoCallActivity;
import com.Callavo.bms.service.BackgroundSoundService;
import com.Callavo.bms.utility.Delegate;
import com.Callavo.bms.utility.PreferenceManager;
import com.Callavo.bms.utility.VariableBag;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import societyserver.SocietyServer;

/**
 * Voice and video calls between two residents. This JVM plays both phones, Rahul's
 * (the caller) and Priya's: each keeps its own login and its own open call screens (Delegate).
 */
@RunWith(RobolectricTestRunner.class)
public class CallsTest {

    /**
     * Holds one resident's login values, fixed at construction, and the three call screens that
     * phone had open when the JVM last switched away. The screen fields start null and are written
     * only by use().
     */
    private static final class Phone {
        final String id, name, blockUnit, mobile, password;
        IncommingCallActivity incoming;
        CallScreen voice;
        VideoCallActivity video;

        Phone(String id, String name, String blockUnit, String mobile, String password) {
            this.id = id;
            this.mobile = mobile;
            this.password = password;
            this.name = name;
            this.blockUnit = blockUnit;
        }
    }

    /**
     * The ids "1" and "2" are the server user ids that pushesTo, last() and the intent extras
     * refer to.
     */
    private final Phone rahul = new Phone("1", "Rahul Sharma", "A-101", OWNER_MOBILE, OWNER_PASSWORD);
    private final Phone priya = new Phone("2", "Priya Mehta", "A-201", TENANT_MOBILE, TENANT_PASSWORD);
    /**
     * Filled by the create listener in creation order. An index taken before an action therefore
     * picks out the first player created by that action.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    /**
     * Every controller built by a test, kept so tearDown can destroy those still alive.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /**
     * Null until the first use(), so that first switch saves nothing.
     */
    private Phone current;
    private SocietyServer server;

    @Before
    public void setUp() throws Exception {
        // The Delegate slots are static, so they are cleared before any phone is chosen; otherwise
        // screens from an earlier test could be picked up.
        loginOwner();
        server = server();
        Delegate.incommingCallActivity = null;
        Delegate.callScreen = null;
        Delegate.videoCallActivity = null;
        use(rahul);
        // Both permissions are granted up front, so the voice and video screens find them already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // Every media source reports a 3000 ms duration with no preparation delay, so tone players
        // prepare at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            // The emulated invalid-state behaviour makes a call in the wrong player state raise an
            // error instead of passing unnoticed.
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE); // as on a device
            players.add(shadow);
        });
    }

    /** A call screen left open would stay in its (JVM-wide) channel for the next test. */
    @After
    public void tearDown() {
        for (ActivityController<? extends Activity> screen : screens) {
            // Screens that close() already destroyed are skipped, since destroying one twice is
            // not allowed.
            if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
        }
    }

    @Test
    public void voiceCallRingsIsAnsweredAndEndsOnBothPhones() {
        ActivityController<CallScreen> caller = place(CallScreen.class);
        // ring() leaves the callee's phone current, which is the phone whose incoming screen is
        // read below.
        ActivityController<IncommingCallActivity> ringing = ring();
        assertEquals("Rahul Sharma (A-101)", text(ringing.get(), R.id.remoteUser));
        assertEquals(BackgroundSoundService.class.getName(),
                shadowOf(ringing.get()).getNextStartedService().getComponent().getClassName());

        // The index is taken before answering, so players.get(first) is the first player the
        // callee's call screen creates, the one carrying its tones.
        int first = players.size();
        ActivityController<CallScreen> callee = answer(ringing, CallScreen.class);
        ShadowMediaPlayer tones = players.get(first);
        waitFor(() -> joined(caller.get()) && joined(callee.get()));
        // The data source is captured while both sides are joined, to compare against the one
        // playing after the caller leaves.
        Object ringback = tones.getDataSource();
        hangUp(caller, callee, () -> {
            // Rahul has left the channel: Priya hears the busy tone, not the ringback again.
            assertNotEquals(ringback, tones.getDataSource());
            assertEquals(ShadowMediaPlayer.State.STARTED, tones.getState());
        });
    }

    @Test
    public void declinedCallClosesTheCallersScreen() {
        ActivityController<CallScreen> caller = place(CallScreen.class);
        ActivityController<IncommingCallActivity> ringing = ring();
        // Declining finishes the incoming screen and queues a push to user 1, which the caller's
        // phone then receives.
        ringing.get().findViewById(R.id.declineButton).performClick();
        waitFor(() -> ringing.get().isFinishing());
        close(ringing);

        // The caller's phone is made current before delivery, so the push reaches the caller's own
        // Delegate.callScreen.
        use(rahul);
        deliverPush(last("1"));
        waitFor(() -> caller.get().isFinishing());
    }

    @Test
    public void videoCallShowsEachSideTheOthersVideo() {
        ActivityController<VideoCallActivity> caller = place(VideoCallActivity.class);
        // The push queued for user 2 carries its own title for video, checked through the server's
        // data helper.
        assertEquals("Video Call", societyserver.Data.str(last("2"), "title"));
        ActivityController<IncommingCallActivity> ringing = ring();
        assertEquals("CallVideo", text(ringing.get(), R.id.yoohoo_calling));

        ActivityController<VideoCallActivity> callee = answer(ringing, VideoCallActivity.class);
        // Each side must hold exactly one remote video view; after the caller leaves, the callee's
        // container must be empty.
        waitFor(() -> remoteVideos(caller.get()) == 1 && remoteVideos(callee.get()) == 1 && joined(callee.get()));
        hangUp(caller, callee, () -> assertEquals(0, remoteVideos(callee.get())));
    }

    @Test
    public void callPushWithNoLiveCallScreenRingsThroughTheDashboard() {
        // The callee's Delegate slots are still null at this point, so the push finds no live call
        // screen and goes through the dashboard.
        place(CallScreen.class);
        use(priya);
        deliverPush(last("2"));
        Intent toDashboard = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Together with the later test, this shows a live call push carries callVid "1" here and a
        // stale one carries "3".
        assertEquals("1", toDashboard.getStringExtra("callVid"));

        // Building the dashboard from that intent is what forwards the caller's id, the call type
        // and the block to the incoming screen.
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class, toDashboard).setup().get();
        Intent toIncoming = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(IncommingCallActivity.class.getName(), toIncoming.getComponent().getClassName());
        assertEquals("1", toIncoming.getStringExtra("userId"));
        assertEquals("CallVoice", toIncoming.getStringExtra("callType"));
        assertEquals("A-101", toIncoming.getStringExtra("block_name"));
    }

    /** Without the server a call screen tells the user and closes; closed, it puts the audio back. */
    @Test
    public void callScreenWithoutServerClosesAndRestoresAudio() {
        // The server is cut off before the screen is built, so its first request fails.
        serverUnreachable();
        ActivityController<CallScreen> caller = Robolectric.buildActivity(CallScreen.class, callIntent(CallScreen.class)).setup();
        screens.add(caller);
        caller.get().findViewById(R.id.iv_speeker).performClick(); // before any engine
        waitFor(() -> caller.get().isFinishing());
        assertNotNull(lastToast());
        close(caller);
        // After close(), the audio mode must be back to MODE_NORMAL with the speaker off, even
        // though the speaker button was tapped.
        AudioManager audio = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        assertFalse(audio.isSpeakerphoneOn());

        // The second half runs as the callee, with from "0": ending a call that never joined must
        // still finish the screen.
        use(priya);
        ActivityController<CallScreen> callee = Robolectric.buildActivity(CallScreen.class,
                callIntent(CallScreen.class).putExtra("userId", "1").putExtra("userName", "Rahul Sharma").putExtra("from", "0")).setup();
        screens.add(callee);
        callee.get().findViewById(R.id.iv_end_call).performClick();
        waitFor(() -> callee.get().isFinishing());
    }

    /** An incoming screen opened without a call closes cleanly; a call push sent "later" than now is stale. */
    @Test
    public void incomingWithoutCallClosesAndFutureCallPushIsStale() {
        // Built without any call extras, the incoming screen must finish by itself, because
        // close() asserts isFinishing.
        close(Robolectric.buildActivity(IncommingCallActivity.class).setup());

        use(priya);
        // The push time is formatted 60000 ms ahead in HH:mm:ss; for example, at 10:15:00 it reads
        // 10:16:00.
        String later = new SimpleDateFormat("HH:mm:ss").format(new Date(System.currentTimeMillis() + 60000));
        JsonObject push = new JsonObject();
        push.addProperty("title", "Voice Call");
        push.addProperty("body", "Rahul Sharma is calling");
        // click_action is a JSON string nested inside the push, with otime and callProfile left
        // empty.
        push.addProperty("click_action", "{\"callStatus\":\"Call\",\"time\":\"" + later + "\",\"otime\":\"\",\"userType\":\"Resident\","
                + "\"callerId\":\"1\",\"callProfile\":\"\",\"callerName\":\"Rahul Sharma\",\"block_name\":\"A-101\"}");
        deliverPush(push);
        assertEquals("3", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("callVid"));
    }

    /**
     * Extras for a caller-side screen calling user 2. The callee-side test overrides userId,
     * userName and from with the caller's values.
     */
    private Intent callIntent(Class<? extends Activity> screen) {
        return new Intent(context(), screen).putExtra("userType", "Resident").putExtra("userId", "2")
                .putExtra("userProfile", server.url("files/user_2.png")).putExtra("userName", "Priya Mehta")
                .putExtra("block_name", "A-201").putExtra("from", "1");
    }

    /** Rahul opens a call screen for Priya as MemberDetailsActivity does; the server queues her push. */
    private <T extends Activity> ActivityController<T> place(Class<T> screen) {
        // The player count is taken first, so the wait only looks at players this screen creates.
        Intent intent = callIntent(screen);
        int created = players.size();
        ActivityController<T> caller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(caller);
        // joined (ringback playing) before the JVM switches to Priya's login, which names the channel
        waitFor(() -> !pushesTo(server, "user", "2").isEmpty()
                && players.subList(created, players.size()).stream().anyMatch(p -> p.getState() == ShadowMediaPlayer.State.STARTED));
        return caller;
    }

    /** Priya's phone, the app not running, gets the call push: it rings through the dashboard. */
    private ActivityController<IncommingCallActivity> ring() {
        // The callee's phone is made current before delivery. Its latest push starts the
        // dashboard, whose setup in turn starts the incoming screen.
        use(priya);
        deliverPush(last("2"));
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        return Robolectric.buildActivity(IncommingCallActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup();
    }

    /** Priya answers: the ringing stops and her call screen opens on the caller's channel. */
    private <T extends Activity> ActivityController<T> answer(ActivityController<IncommingCallActivity> ringing, Class<T> screen) {
        // Answering must start the requested screen class and stop the ringing service; both are
        // checked before anything else runs.
        ringing.get().findViewById(R.id.answerButton).performClick();
        Intent intent = shadowOf(ringing.get()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(BackgroundSoundService.class.getName(),
                shadowOf(ringing.get()).getNextStoppedService().getComponent().getClassName());
        // The incoming screen is destroyed before the call screen is built, as the system would do
        // with a finished activity.
        close(ringing);
        ActivityController<T> callee = Robolectric.buildActivity(screen, intent).setup();
        screens.add(callee);
        return callee;
    }

    /** Rahul ends the call; his End push reaches Priya's phone, and both screens close. */
    private void hangUp(ActivityController<? extends Activity> caller, ActivityController<? extends Activity> callee, Runnable afterCallerLeft) {
        // The caller's phone is made current before the tap, so the End request uses the caller's
        // login and Delegate slots.
        use(rahul);
        caller.get().findViewById(R.id.iv_end_call).performClick();
        waitFor(() -> caller.get().isFinishing());
        close(caller);
        // settle() lets the caller's departure reach the callee's screen before afterCallerLeft
        // checks it.
        settle();
        afterCallerLeft.run();

        use(priya);
        // The newest push to user 2 must be the End push, recognised by callStatus inside
        // click_action.
        JsonObject end = last("2");
        assertTrue(societyserver.Data.str(end, "click_action").contains("\"callStatus\":\"End\""));
        deliverPush(end);
        waitFor(() -> callee.get().isFinishing());
    }

    /** Switches the JVM to phone: its login and its open call screens. */
    private void use(Phone phone) {
        // The outgoing phone's open screens are saved before the slots are overwritten, so
        // switching back restores them.
        if (current != null) {
            current.incoming = Delegate.incommingCallActivity;
            current.voice = Delegate.callScreen;
            current.video = Delegate.videoCallActivity;
        }
        Delegate.incommingCallActivity = phone.incoming;
        Delegate.callScreen = phone.voice;
        Delegate.videoCallActivity = phone.video;
        // The phone's id, name, block-unit and credentials are written into the app's preferences,
        // so code reading the logged-in user sees this phone.
        PreferenceManager prefs = new PreferenceManager(context());
        prefs.setRegisteredUserId(phone.id);
        prefs.setUserFullName(VariableBag.FULL_NAME, phone.name);
        prefs.setBlockUnitName(phone.blockUnit);
        prefs.setKeyValueString("user_name", phone.mobile);
        prefs.setKeyValueString("user_password", phone.password);
        current = phone;
    }

    /**
     * Returns the newest push queued for that user; with none queued, get(-1) throws
     * IndexOutOfBoundsException.
     */
    private JsonObject last(String userId) {
        List<JsonObject> pushes = pushesTo(server, "user", userId);
        return pushes.get(pushes.size() - 1);
    }

    /** A finished screen is destroyed, as the system does. */
    private static void close(ActivityController<? extends Activity> screen) {
        // Fails unless the screen has already finished itself; only then is it driven through
        // pause, stop and destroy.
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
    }

    /**
     * A visible callDuration is taken as the sign that the screen has joined the call.
     */
    private static boolean joined(Activity screen) {
        return screen.findViewById(R.id.callDuration).getVisibility() == View.VISIBLE;
    }

    /**
     * Counts the child views in the remote container, one per remote video shown.
     */
    private static int remoteVideos(Activity screen) {
        return ((ViewGroup) screen.findViewById(R.id.remote_video_view_container)).getChildCount();
    }
}
