/*
 * Drives the chat screens under Robolectric against the SocietyServer from server(), and each test
 * logs in as the owner first. Conversations are opened by openResidentChat, which builds
 * ChatViewActivity from intent extras. Message checks go through assertRow, which waits until the
 * recy_chat_quotation list holds the expected row count and a bound holder before reading the
 * row's text and view type. deliverPush turns the server's latest push for a user into an intent
 * and hands it to FirebaseDataReceiver, so a message written on the server reaches an open chat.
 * Failure paths repoint VariableBag.BASE_URL so every screen's error handling runs.
 */
package com.Callavo.bms;

import static com.Callavo.bms.AppTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.Callavo.bms.activity.ChatMainActivity;
import com.Callavo.bms.activity.ChatViewActivity;
import com.Callavo.bms.activity.ContactChatActivity;
import com.Callavo.bms.activity.LoginActivity;
import com.Callavo.bms.activity.NewMessageListActivity;
import com.Callavo.bms.fragment.ChatGatekeeperFragment;
import com.Callavo.bms.fragment.ChatMemberFragment;
import com.Callavo.bms.service.FirebaseDataReceiver;
import com.Callavo.bms.utility.VariableBag;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import societyserver.ChatHandlers;
import societyserver.SocietyServer;

/** The chat hub, a conversation (send, delete, refresh on a push) and the new-message list. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * The tests read and change this server's data tables directly (where, find, delete) to check
     * what the app sent or to force what it gets back.
     */
    private final SocietyServer server = server();

    @Test
    public void sentMessageShowsAsMineAndAsTheirsInThePeersChat() throws Exception {
        loginOwner();
        ChatViewActivity chat = openResidentChat("2", "Priya Mehta");
        // Typing starts only after tv_stat_chat is shown, so the send follows the screen's first
        // load instead of racing it.
        waitFor(() -> chat.findViewById(R.id.tv_stat_chat).getVisibility() == View.VISIBLE);
        type(chat, R.id.et_msg_chat, "Hello Priya");
        chat.findViewById(R.id.iv_btn_send).performClick();
        // One row at position 0 with view type 0 means the sent text is listed on the sender's own
        // side.
        assertRow(chat, 1, 0, "Hello Priya", 0);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get(); // the server is not re-seeded
        // Logs in as the tenant through the real login form, so the same conversation can be
        // checked from the receiving user.
        submitLogin(login, TENANT_MOBILE, TENANT_PASSWORD);
        waitFor(login::isFinishing);
        // The tenant's chat with user 1 shows the same single message, but now with view type 1,
        // the other side.
        assertRow(openResidentChat("1", "Rahul Sharma"), 1, 0, "Hello Priya", 1);
    }

    @Test
    public void deletingMyMessageRemovesIt() throws Exception {
        loginOwner();
        ChatViewActivity chat = openResidentChat("2", "Priya Mehta");
        type(chat, R.id.et_msg_chat, "Wrong chat");
        chat.findViewById(R.id.iv_btn_send).performClick();
        assertRow(chat, 1, 0, "Wrong chat", 0);

        // A long press on the only row starts the delete, and tapPositive answers the confirmation
        // dialog.
        row(chat.findViewById(R.id.recy_chat_quotation), 0).performLongClick();
        tapPositive();
        RecyclerView list = chat.findViewById(R.id.recy_chat_quotation);
        // The count reaching zero proves the list was refreshed on screen, and the table check
        // next proves the row is gone on the server too.
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(server.data().where("chats", "msg_data", "Wrong chat").isEmpty());
    }

    @Test
    public void hubSearchesGatekeepersOpensChatAndAPushRefreshesIt() throws Exception {
        loginOwner();
        ChatMainActivity hub;
        synchronized (server) { // the server answers once the screen is up (a reply to a hidden page is dropped)
            hub = Robolectric.buildActivity(ChatMainActivity.class).setup().get();
        }
        ((TabLayout) hub.findViewById(R.id.tabs)).getTabAt(1).select();
        RecyclerView gatekeepers = hub.findViewById(R.id.recy_call_list);
        waitFor(() -> gatekeepers.getAdapter() != null && gatekeepers.getAdapter().getItemCount() == 2);
        settle();
        View mohan = row(gatekeepers, 0);
        // The first gatekeeper row shows an unread count of "1".
        assertEquals("1", text(mohan, R.id.tv_chat_count));

        Toolbar toolbar = hub.findViewById(R.id.app_bar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery("imran", false);
        settle();
        assertEquals(1, gatekeepers.getAdapter().getItemCount());
        View imran = row(gatekeepers, 0);
        assertEquals("Imran Khan", text(imran, R.id.tv_username));
        // Tapping the filtered row opens that gatekeeper's chat, picked up next with next().
        imran.performClick();

        ChatViewActivity chat = next(hub, ChatViewActivity.class);
        waitFor(() -> chat.findViewById(R.id.tv_stat_chat).getVisibility() == View.VISIBLE);
        // A gatekeeper message is written on the server, which also stores a push for user 1, and
        // deliverPush hands that push to the app. The open chat must then reload and show the text
        // as the other side's row (type 1).
        ChatHandlers.gatekeeperMessage(server, "2", "1", "Your cab is here");
        deliverPush("1");
        assertRow(chat, 1, 0, "Your cab is here", 1);
    }

    @Test
    public void newMessageListRowOpensThatGatekeepersChat() throws Exception {
        loginOwner();
        ChatMainActivity hub = Robolectric.buildActivity(ChatMainActivity.class).setup().get();
        hub.findViewById(R.id.fab_new_messsage).performClick();
        NewMessageListActivity pick = next(hub, NewMessageListActivity.class);
        RecyclerView list = pick.findViewById(R.id.recy_chat_list);
        // Tapping the first row of the new-message list must open a chat that stays open, already
        // holds the gatekeeper's message, and shows the sender's name.
        shownRow(list, 0).performClick();

        ChatViewActivity chat = next(pick, ChatViewActivity.class);
        assertFalse(chat.isFinishing());
        assertRow(chat, 1, 0, "A parcel for you is at the gate.", 1);
        assertEquals("Mohan Singh", text(chat, R.id.user_name));
    }

    /** Searching the members once crashed, then never changed the list shown. */
    @Test
    public void contactSearchShowsTheMatchingMembersFloors() throws Exception {
        loginOwner();
        ContactChatActivity contacts = Robolectric.buildActivity(ContactChatActivity.class).setup().get();
        RecyclerView list = contacts.findViewById(R.id.recy_contact_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3); // block A
        // onQueryTextChange is called directly, as the SearchView would on each keystroke; "Neha"
        // leaves one row, and its floor text is checked.
        contacts.onQueryTextChange("Neha");
        settle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("First Floor", text(row(list, 0), R.id.textview_floor));
        // "B-" must match two members of the list.
        contacts.onQueryTextChange("B-");
        settle();
        assertEquals(2, list.getAdapter().getItemCount());
        // No settle here: tv_no_contact has to be visible straight after a query that matches
        // nobody.
        contacts.onQueryTextChange("Nobody");
        assertEquals(View.VISIBLE, contacts.findViewById(R.id.tv_no_contact).getVisibility());
        // An empty query brings back all three rows and hides the empty-state text again.
        contacts.onQueryTextChange("");
        settle();
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.GONE, contacts.findViewById(R.id.tv_no_contact).getVisibility());
    }

    /** A failed load once left the spinner turning, or sent the request again without end; a failed send said nothing. */
    @Test
    public void failedCallsStopTheSpinnersAndSaySo() throws Exception {
        loginOwner();
        VariableBag.BASE_URL = server.baseUrl() + "gone/"; // every call answers 404
        ChatMainActivity hub;
        synchronized (server) { // the answers come once the screen is up (an answer to a hidden page is dropped)
            hub = Robolectric.buildActivity(ChatMainActivity.class).setup().get();
        }
        // page finds each tab's fragment view in the hub's fragment manager, so both pages can be
        // checked while only one of them is selected.
        View members = page(hub.getSupportFragmentManager(), ChatMemberFragment.class);
        View gatekeepers = page(hub.getSupportFragmentManager(), ChatGatekeeperFragment.class);
        waitFor(() -> members.findViewById(R.id.tv_no_contact).getVisibility() == View.VISIBLE); // after the re-sends
        waitFor(() -> gatekeepers.findViewById(R.id.tv_no_chat).getVisibility() == View.VISIBLE);
        // Both spinners must be hidden once the empty-state text is up, so the failed load has
        // ended rather than still running.
        assertEquals(View.GONE, members.findViewById(R.id.ps_bar).getVisibility());
        assertEquals(View.GONE, gatekeepers.findViewById(R.id.ps_bar).getVisibility());

        hub.findViewById(R.id.fab_new_messsage).performClick();
        NewMessageListActivity pick = next(hub, NewMessageListActivity.class);
        waitFor(() -> pick.findViewById(R.id.tv_no_chat).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, pick.findViewById(R.id.ps_bar).getVisibility());

        // ContactChatActivity is built straight from Robolectric, not through the hub, and must
        // reach the same empty state with its spinner hidden.
        ContactChatActivity contacts = Robolectric.buildActivity(ContactChatActivity.class).setup().get();
        waitFor(() -> contacts.findViewById(R.id.tv_no_contact).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, contacts.findViewById(R.id.ps_bar).getVisibility());

        ChatViewActivity chat = openResidentChat("2", "Priya Mehta");
        waitFor(() -> chat.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        // The chat's own load has already failed by now; clearing the toasts here leaves only the
        // send's error for lastToast, which must read "HTTP 404 Not Found".
        ShadowToast.reset();
        type(chat, R.id.et_msg_chat, "Hello Priya");
        chat.findViewById(R.id.iv_btn_send).performClick();
        waitFor(() -> "HTTP 404 Not Found".equals(lastToast()));
    }

    /** The extras MemberDetailsActivity's message button passes. */
    private static ChatViewActivity openResidentChat(String userId, String name) {
        // "from" "1", block_name "A-101" and sentTo "0" are the same for every call; only userId
        // and userName change between the owner's and the tenant's chats.
        Intent intent = new Intent(context(), ChatViewActivity.class)
                .putExtra("userType", "Resident").putExtra("userId", userId).putExtra("userProfile", "")
                .putExtra("userName", name).putExtra("from", "1").putExtra("block_name", "A-101").putExtra("sentTo", "0");
        // setup() runs the activity through create, start and resume, so its first load is already
        // requested when this returns.
        return Robolectric.buildActivity(ChatViewActivity.class, intent).setup().get();
    }

    /** Hands the server's last push for userId to the app's push receiver, as FCM would. */
    private void deliverPush(String userId) {
        // where returns every push addressed to userId, and the last one is taken. At least one
        // must exist, or get(-1) throws IndexOutOfBoundsException.
        List<JsonObject> pushes = server.data().where("pushes", "to_id", userId);
        JsonObject push = pushes.get(pushes.size() - 1);
        // Only title and body are copied, under the intent action FCM uses for incoming messages.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("title", push.get("title").getAsString()).putExtra("body", push.get("body").getAsString());
        // onReceive is called on a new receiver, directly on the test thread.
        new FirebaseDataReceiver().onReceive(context(), intent);
    }

    /** Waits for count messages; row pos shows text, type 0 = my side, 1 = the other side. */
    private static void assertRow(ChatViewActivity chat, int count, int pos, String text, int type) {
        RecyclerView list = chat.findViewById(R.id.recy_chat_quotation);
        // Both the count and a holder at pos are awaited, since the adapter can report the rows
        // before layout has created the row views that row() reads.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count
                && list.findViewHolderForAdapterPosition(pos) != null);
        assertEquals(text, text(row(list, pos), R.id.tv_msg_chat));
        // With count 1, pos 0 and type 0, for example, the check is that the only message sits on
        // the user's own side.
        assertEquals(type, list.getAdapter().getItemViewType(pos));
    }
}
