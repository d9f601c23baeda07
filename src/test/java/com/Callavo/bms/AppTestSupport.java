package com.Callavo.bms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Callavo.bms.activity.DashBoardActivity;
import com.Callavo.bms.activity.LoginActivity;
import com.Callavo.bms.utility.PreferenceManager;
import com.Callavo.bms.utility.VariableBag;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import societyserver.SocietyServer;

/** Shared test steps: the society server stand-in in-process, logging in and moving through the dashboard. */
public final class AppTestSupport {

    /** Seeded residents (stubs/server/seed.json). */
    public static final String OWNER_MOBILE = "9876543210", OWNER_PASSWORD = "rahul123";
    public static final String TENANT_MOBILE = "9876543211", TENANT_PASSWORD = "priya123";

    private static SocietyServer server;

    private AppTestSupport() {
    }

    /**
     * Starts the stand-in once, re-seeds it and points the app at it. Screens check isVisible()
     * on the thread that delivers an answer; the fragment library's new state manager keeps a new
     * view INVISIBLE until its enter effects run, within which the in-process stand-in can answer,
     * so the older state manager, whose views show at once, is used.
     */
    @SuppressWarnings("deprecation")
    public static SocietyServer server() throws Exception {
        FragmentManager.enableNewStateManager(false);
        if (server == null) server = SocietyServer.start(0);
        server.reset();
        VariableBag.BASE_URL = server.baseUrl();
        return server;
    }

    /** Idles the main looper until condition holds (background Rx work runs on real threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets background calls finish and their results reach the screen. */
    public static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the login screen as a user does and returns the dashboard it opens. */
    public static DashBoardActivity login(String mobile, String password) throws Exception {
        server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.etLoginMobile_Email)).setText(mobile);
        ((TextView) login.findViewById(R.id.etLoginPassword)).setText(password);
        login.findViewById(R.id.BtnLogin).performClick();
        PreferenceManager prefs = new PreferenceManager(login);
        waitFor(() -> prefs.isLoginSession() && login.isFinishing());
        Intent next = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(DashBoardActivity.class, next).setup().get();
    }

    public static DashBoardActivity loginOwner() throws Exception {
        return login(OWNER_MOBILE, OWNER_PASSWORD);
    }

    /** Taps dashboard tile pos and returns the screen shown for it. */
    public static Fragment tapTile(DashBoardActivity dashboard, int pos) {
        RecyclerView menu = dashboard.findViewById(R.id.recy_home_menu);
        menu.scrollToPosition(pos);
        shadowOf(Looper.getMainLooper()).idle();
        View tile = menu.findViewHolderForAdapterPosition(pos).itemView;
        tile.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        settle();
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The activity that activity started last, built and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static android.content.Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The pushes the stand-in queued for a recipient (to_kind "user"/"gaurd", to_id), oldest first. */
    public static java.util.List<com.google.gson.JsonObject> pushesTo(SocietyServer s, String toKind, String toId) {
        java.util.List<com.google.gson.JsonObject> out = new java.util.ArrayList<>();
        for (com.google.gson.JsonObject p : s.data().where("pushes", "to_kind", toKind)) {
            if (societyserver.Data.str(p, "to_id").equals(toId)) out.add(p);
        }
        return out;
    }

    /** Delivers a queued push as FCM does: the RECEIVE broadcast with its string extras. */
    public static void deliverPush(com.google.gson.JsonObject push) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        for (String key : new String[]{"title", "body", "click_action"}) {
            intent.putExtra(key, societyserver.Data.str(push, key));
        }
        context().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
