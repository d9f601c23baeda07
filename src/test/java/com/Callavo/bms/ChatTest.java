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
import com.Callavo.bms.activity.LoginActivity;
import com.Callavo.bms.activity.NewMessageListActivity;
import com.Callavo.bms.service.FirebaseDataReceiver;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import societyserver.ChatHandlers;
import societyserver.SocietyServer;

/** Issue 22: the chat hub, a conversation (send, delete, refresh on a push) and the new-message list. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private final SocietyServer server = server();

    @Test
    public void sentMessageShowsAsMineAndAsTheirsInThePeersChat() throws Exception {
        loginOwner();
        ChatViewActivity chat = openResidentChat("2", "Priya Mehta");
        waitFor(() -> chat.findViewById(R.id.tv_stat_chat).getVisibility() == View.VISIBLE);
        type(chat, R.id.et_msg_chat, "Hello Priya");
        chat.findViewById(R.id.iv_btn_send).performClick();
        assertRow(chat, 1, 0, "Hello Priya", 0);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get(); // the server is not re-seeded
        submitLogin(login, TENANT_MOBILE, TENANT_PASSWORD);
        waitFor(login::isFinishing);
        assertRow(openResidentChat("1", "Rahul Sharma"), 1, 0, "Hello Priya", 1);
    }

    @Test
    public void deletingMyMessageRemovesIt() throws Exception {
        loginOwner();
        ChatViewActivity chat = openResidentChat("2", "Priya Mehta");
        type(chat, R.id.et_msg_chat, "Wrong chat");
        chat.findViewById(R.id.iv_btn_send).performClick();
        assertRow(chat, 1, 0, "Wrong chat", 0);

        row(chat.findViewById(R.id.recy_chat_quotation), 0).performLongClick();
        tapPositive();
        RecyclerView list = chat.findViewById(R.id.recy_chat_quotation);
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
        assertEquals("1", text(mohan, R.id.tv_chat_count));

        Toolbar toolbar = hub.findViewById(R.id.app_bar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery("imran", false);
        settle();
        assertEquals(1, gatekeepers.getAdapter().getItemCount());
        View imran = row(gatekeepers, 0);
        assertEquals("Imran Khan", text(imran, R.id.tv_username));
        imran.performClick();

        ChatViewActivity chat = next(hub, ChatViewActivity.class);
        waitFor(() -> chat.findViewById(R.id.tv_stat_chat).getVisibility() == View.VISIBLE);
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
        shownRow(list, 0).performClick();

        ChatViewActivity chat = next(pick, ChatViewActivity.class);
        assertFalse(chat.isFinishing());
        assertRow(chat, 1, 0, "A parcel for you is at the gate.", 1);
        assertEquals("Mohan Singh", text(chat, R.id.user_name));
    }

    /** The extras MemberDetailsActivity's message button passes. */
    private static ChatViewActivity openResidentChat(String userId, String name) {
        Intent intent = new Intent(context(), ChatViewActivity.class)
                .putExtra("userType", "Resident").putExtra("userId", userId).putExtra("userProfile", "")
                .putExtra("userName", name).putExtra("from", "1").putExtra("block_name", "A-101").putExtra("sentTo", "0");
        return Robolectric.buildActivity(ChatViewActivity.class, intent).setup().get();
    }

    /** Hands the server's last push for userId to the app's push receiver, as FCM would. */
    private void deliverPush(String userId) {
        List<JsonObject> pushes = server.data().where("pushes", "to_id", userId);
        JsonObject push = pushes.get(pushes.size() - 1);
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("title", push.get("title").getAsString()).putExtra("body", push.get("body").getAsString());
        new FirebaseDataReceiver().onReceive(context(), intent);
    }

    /** Waits for count messages; row pos shows text, type 0 = my side, 1 = the other side. */
    private static void assertRow(ChatViewActivity chat, int count, int pos, String text, int type) {
        RecyclerView list = chat.findViewById(R.id.recy_chat_quotation);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count
                && list.findViewHolderForAdapterPosition(pos) != null);
        assertEquals(text, text(row(list, pos), R.id.tv_msg_chat));
        assertEquals(type, list.getAdapter().getItemViewType(pos));
    }
}
