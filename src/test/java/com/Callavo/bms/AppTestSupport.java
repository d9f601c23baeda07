package com.Callavo.bms;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Callavo.bms.activity.DashBoardActivity;
import com.Callavo.bms.activity.LoginActivity;
import com.Callavo.bms.utility.PreferenceManager;
import com.Callavo.bms.utility.VariableBag;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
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
     * Starts the stand-in once, re-seeds it and points the app at it. Creates the content providers
     * that the app's manifest declares, as Android does when the app starts and Robolectric does not.
     */
    @SuppressWarnings("unchecked")
    public static SocietyServer server() {
        try {
            PackageManager pm = context().getPackageManager();
            for (ProviderInfo p : pm.getPackageInfo(context().getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.buildContentProvider((Class<? extends ContentProvider>) Class.forName(p.name)).create(p);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
        try {
            if (server == null) server = SocietyServer.start(0);
            server.reset();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        VariableBag.BASE_URL = server.baseUrl();
        return server;
    }

    /** Points the app at an address where nothing listens, so each request made from now fails at once. */
    public static void serverUnreachable() {
        VariableBag.BASE_URL = "http://127.0.0.1:1/";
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
    public static DashBoardActivity login(String mobile, String password) {
        server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submitLogin(login, mobile, password);
        PreferenceManager prefs = new PreferenceManager(login);
        waitFor(() -> prefs.isLoginSession() && login.isFinishing());
        Intent next = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(DashBoardActivity.class, next).setup().get();
    }

    /** Types mobile and password into the login screen and taps Login. */
    public static void submitLogin(LoginActivity login, String mobile, String password) {
        type(login, R.id.etLoginMobile_Email, mobile);
        type(login, R.id.etLoginPassword, password);
        login.findViewById(R.id.BtnLogin).performClick();
    }

    public static DashBoardActivity loginOwner() {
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

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    public static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    /** Row pos of the list (laid out). */
    public static View row(RecyclerView list, int pos) {
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Waits until the list has its adapter and row pos, and returns the row. */
    public static View shownRow(RecyclerView list, int pos) {
        waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(pos) != null);
        return row(list, pos);
    }

    /** Lays the list out on a tall screen, so that its rows have views. */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    /** The view of the first fragment of type (with a view) in fragments. */
    public static View page(FragmentManager fragments, Class<? extends Fragment> type) {
        for (Fragment f : fragments.getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return f.getView();
        }
        throw new AssertionError("no page " + type);
    }

    /** Selects item in the spinner. */
    public static void select(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i))) spinner.setSelection(i);
        }
    }

    /**
     * Taps dashboard tile, waits for row pos of its list listId, checks the row's status label,
     * taps the row and returns the screen it starts (the polls and elections lists).
     */
    public static <T extends Activity> T openRow(DashBoardActivity dashboard, int tile, int listId, int pos, String label, Class<T> type) {
        View row = shownRow(tapTile(dashboard, tile).getView().findViewById(listId), pos);
        assertEquals(label, text(row, R.id.Tv_VotingStatus));
        row.performClick();
        return next(dashboard, type);
    }

    /** Taps the positive button of the dialog shown last. */
    public static void tapPositive() {
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
    }

    /** Picks "Take Photo" in the dialog shown last; the camera that from started answers with a small picture. */
    public static ShadowActivity.IntentForResult takePhoto(Activity from) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult camera = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        return camera;
    }

    /** from started the dialler on number. */
    public static void assertDialed(Activity from, String number) {
        Intent dial = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + number, dial.getDataString());
    }
}
