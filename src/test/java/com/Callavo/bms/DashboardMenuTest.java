/*
 * Tests the dashboard's options menu, with each entry opened by Robolectric's clickMenuItem, and
 * the app's push handling through FirebaseDataReceiver. The notification, feedback and contact
 * screens are checked against the server's tables and seeded data. Logout is covered three ways:
 * from the menu, by a push titled "logout", and by a session the server no longer accepts. Each
 * time the stored login session must be cleared, and a fresh DashBoardActivity must finish at once
 * and start LoginActivity. The version check adds an app_versions row and waits for the update
 * dialog's message.
 */
package com.Callavo.bms;

import static com.Callavo.bms.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Callavo.bms.activity.DashBoardActivity;
import com.Callavo.bms.activity.FeedBack;
import com.Callavo.bms.activity.LoginActivity;
import com.Callavo.bms.activity.NotificationActivity;
import com.Callavo.bms.fragment.AnnouncementFragment;
import com.Callavo.bms.fragment.ContactUsFragment;
import com.Callavo.bms.service.FirebaseDataReceiver;
import com.Callavo.bms.utility.PreferenceManager;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import societyserver.SocietyServer;

/** The dashboard's menu, the logout and notification pushes, the session and version checks. */
@RunWith(RobolectricTestRunner.class)
public class DashboardMenuTest {

    private final SocietyServer server = server();

    /**
     * Reads the notification_title text of the row at pos.
     */
    private static String title(RecyclerView list, int pos) {
        return text(row(list, pos), R.id.notification_title);
    }

    @Test
    public void notificationsListDeleteOneAndOpenItsAction() throws Exception {
        DashBoardActivity dashboard = loginOwner();
        shadowOf(dashboard).clickMenuItem(R.id.action_notification);
        NotificationActivity screen = next(dashboard, NotificationActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycler_notification);
        // getChildCount counts laid-out row views, so 3 means every seeded notification is on
        // screen.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 3);
        assertEquals("Annual general meeting", title(list, 0));
        assertEquals("Payment received", title(list, 2));

        // Deleting row 2 removes notification 3 on the server and leaves two rows.
        row(list, 2).findViewById(R.id.notification_delete).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertNull(server.data().find("notifications", "user_notification_id", "3"));

        // Tapping the remaining row 1's title opens a new DashBoardActivity. Once it settles, that
        // dashboard shows the announcement fragment titled Notice Board.
        row(list, 1).findViewById(R.id.notification_title).performClick();
        DashBoardActivity opened = next(screen, DashBoardActivity.class);
        settle();
        assertTrue(opened.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof AnnouncementFragment);
        assertEquals("Notice Board", opened.getSupportActionBar().getTitle());
    }

    @Test
    public void feedbackNeedsBothFieldsAndIsStored() throws Exception {
        DashBoardActivity dashboard = loginOwner();
        shadowOf(dashboard).clickMenuItem(R.id.action_feedback);
        FeedBack feedBack = next(dashboard, FeedBack.class);
        // Saving with both fields empty sets an error on each TextInputLayout and sends nothing.
        feedBack.findViewById(R.id.BtnFeedBackSave).performClick();
        assertEquals("Enter a subject.", ((TextInputLayout) feedBack.findViewById(R.id.input_FeedbackSubject)).getError());
        assertEquals("Enter your feedback.", ((TextInputLayout) feedBack.findViewById(R.id.input_FeedbackMassage)).getError());

        type(feedBack, R.id.etFeedbackSubject, "Gym hours");
        type(feedBack, R.id.etFeedbackMassage, "Please open the gym at 6 am.");
        feedBack.findViewById(R.id.BtnFeedBackSave).performClick();
        waitFor(feedBack::isFinishing);
        // Row 0 of the feedback table must be the one just sent, filed under user "1", with a
        // thank-you toast.
        JsonObject stored = server.data().rows("feedback").get(0);
        assertEquals("Gym hours", stored.get("feedback_subject").getAsString());
        assertEquals("1", stored.get("user_id").getAsString());
        assertEquals("Thank you for your feedback.", lastToast());
    }

    @Test
    public void logoutEndsTheSessionAndTheNextStartShowsLogin() throws Exception {
        DashBoardActivity dashboard = loginOwner();
        shadowOf(dashboard).clickMenuItem(R.id.action_logout);
        waitFor(dashboard::isFinishing);
        // Logout must finish the dashboard and start LoginActivity as its next activity.
        assertEquals(LoginActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        assertStartShowsLogin();
    }

    @Test
    public void logoutPushEndsTheSession() throws Exception {
        loginOwner();
        // A push titled "logout" ends the session on its own, with no screen open.
        push("logout");
        assertStartShowsLogin();
    }

    @Test
    public void otherPushPostsNotificationOpeningDashboard() throws Exception {
        // No login is needed: a push with any other title posts a notification.
        push("Meeting today");
        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under id 1, and its content title is the push's title.
        Notification posted = shadowOf(manager).getNotification(1);
        assertEquals("Meeting today", shadowOf(posted).getContentTitle());
        // The saved intent behind the notification's tap must start DashBoardActivity.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(DashBoardActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void contactUsShowsTheOfficeAndDials() throws Exception {
        DashBoardActivity dashboard = loginOwner();
        shadowOf(dashboard).clickMenuItem(R.id.action_contact_us);
        settle();
        ContactUsFragment contact = (ContactUsFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        LinearLayout phone = contact.getView().findViewById(R.id.LinContact);
        // The office phone number is the second child of LinContact.
        assertEquals("02026001234", ((TextView) phone.getChildAt(1)).getText().toString());
        contact.getView().findViewById(R.id.BtnClick).performClick();
        // BtnClick must start a dial for the same number.
        assertDialed(dashboard, "02026001234");
    }

    @Test
    public void sessionRefusedByServerLogsOut() throws Exception {
        loginOwner();
        // Changing the stored password on the server makes the next dashboard's session check
        // fail.
        server.data().find("users", "user_id", "1").addProperty("user_password", "changed");
        DashBoardActivity restarted = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        waitFor(restarted::isFinishing);
        // The refused session clears the login flag and sends the user to LoginActivity.
        assertFalse(new PreferenceManager(restarted).isLoginSession());
        assertEquals(LoginActivity.class.getName(), shadowOf(restarted).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newerVersionIsAnnounced() throws Exception {
        loginOwner();
        JsonObject newer = new JsonObject();
        // The added row has version_code "24", and the dialog must quote its version_name,
        // "1.1.7".
        newer.addProperty("version_code", "24");
        newer.addProperty("version_name", "1.1.7");
        server.data().table("app_versions").add(newer);
        Robolectric.buildActivity(DashBoardActivity.class).setup();
        // the login's loading dialog was the latest dialog until the version answer arrives
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Version 1.1.7 of the app is available. Please update.", message.getText().toString());
    }

    /**
     * Builds the intent FCM would deliver, with only a title and a fixed body, and passes it
     * straight to a new FirebaseDataReceiver.
     */
    private static void push(String title) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        intent.putExtra("title", title);
        intent.putExtra("body", "From the committee");
        new FirebaseDataReceiver().onReceive(context(), intent);
    }

    /**
     * With the session flag off, DashBoardActivity already finishes inside setup() and names
     * LoginActivity as the next activity.
     */
    private static void assertStartShowsLogin() {
        assertFalse(new PreferenceManager(context()).isLoginSession());
        DashBoardActivity start = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        assertTrue(start.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationsShowNoDataAfterFailedRequests() throws Exception {
        DashBoardActivity dashboard = loginOwner();
        // The server becomes unreachable before the screen opens, so its first load fails and must
        // end in the no-data view with the spinner hidden.
        serverUnreachable();
        shadowOf(dashboard).clickMenuItem(R.id.action_notification);
        NotificationActivity screen = next(dashboard, NotificationActivity.class);
        waitFor(() -> screen.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.ps_bar).getVisibility());
    }
}
