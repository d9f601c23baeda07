/*
 * Society server stand-in, chat area: conversations between residents (sent_to "0") and between a
 * resident and a gatekeeper (sent_to "1"), the gatekeeper list, and the unread
 * counts that the member list (CommunityHandlers) shows. Tables: chats (chat_id, society_id, msg_by, by_kind "user"/"emp", msg_for, sent_to,
 * msg_data, unit_name, msg_date, read_flag), gatekeepers (emp_id, society_id, emp_name,
 * emp_profile) and pushes, the outbox of push messages (push_id, to_kind, to_id, user_token,
 * title, body, click_action) that a test hands to the app's FirebaseDataReceiver.
 */
package societyserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static societyserver.Data.str;

public final class ChatHandlers {

    private ChatHandlers() {
    }

    static void register(SocietyServer s) {
        s.on("chat_controller.php", "getPrvChat", r -> conversation(s.data(), r));
        s.on("chat_controller.php", "addChat", r -> add(s.data(), r.get("society_id"), "user", r.get("msg_by"),
                r.get("msg_for"), r.get("sent_to"), r.get("msg_data"), r.get("unit_name")));
        s.on("chat_delete_controller.php", "getdelChat", r -> s.data().delete("chats", "chat_id", r.get("chat_id"))
                ? SocietyServer.ok("Message deleted.") : SocietyServer.fail("No such message."));
        s.on("chat_list_controller.php", "getekeeperList", r -> gatekeepers(s, r));
    }

    /** What the gatekeeper app posts: a message from gatekeeper empId to resident userId. */
    public static JsonObject gatekeeperMessage(SocietyServer s, String empId, String userId, String text) {
        JsonObject emp = s.data().find("gatekeepers", "emp_id", empId);
        return add(s.data(), str(emp, "society_id"), "emp", empId, userId, "1", text, str(emp, "emp_name"));
    }

    /** Unread messages sent by (fromKind, fromId) to resident toId in conversations of kind sentTo. */
    public static int unread(Data d, String fromKind, String fromId, String toId, String sentTo) {
        int n = 0;
        for (JsonObject c : d.where("chats", "msg_for", toId)) {
            if (str(c, "by_kind").equals(fromKind) && str(c, "msg_by").equals(fromId)
                    && str(c, "sent_to").equals(sentTo) && !str(c, "read_flag").equals("1")) n++;
        }
        return n;
    }

    /** Both directions between user_id (me) and userId (the peer), oldest first; the peer's become read. */
    private static JsonObject conversation(Data d, SocietyServer.Request r) {
        String me = r.get("user_id"), peer = r.get("userId"), sentTo = r.get("sentTo");
        String peerKind = "1".equals(sentTo) ? "emp" : "user";
        JsonArray chat = new JsonArray();
        for (JsonObject c : d.where("chats", "sent_to", sentTo)) {
            boolean mine = str(c, "by_kind").equals("user") && str(c, "msg_by").equals(me) && str(c, "msg_for").equals(peer);
            boolean theirs = str(c, "by_kind").equals(peerKind) && str(c, "msg_by").equals(peer) && str(c, "msg_for").equals(me);
            if (!str(c, "society_id").equals(r.get("society_id")) || !(mine || theirs)) continue;
            if (theirs) c.addProperty("read_flag", "1");
            JsonObject item = Data.copy(c, "chat_id", "msg_data", "msg_date");
            item.addProperty("my_msg", mine ? "1" : "0");
            chat.add(item);
        }
        return SocietyServer.list("chat", chat, "Chat found.", "No chat");
    }

    /** Stores the message and queues a "Chat Message Received" push for the recipient. */
    private static JsonObject add(Data d, String societyId, String byKind, String by, String to, String sentTo,
                                  String text, String unitName) {
        if (text.trim().isEmpty() || to.isEmpty()) return SocietyServer.fail("Nothing to send.");
        JsonObject c = new JsonObject();
        c.addProperty("chat_id", "");
        c.addProperty("society_id", societyId);
        c.addProperty("msg_by", by);
        c.addProperty("by_kind", byKind);
        c.addProperty("msg_for", to);
        c.addProperty("sent_to", sentTo);
        c.addProperty("msg_data", text);
        c.addProperty("unit_name", unitName);
        c.addProperty("msg_date", new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.ENGLISH).format(new Date()));
        c.addProperty("read_flag", "0");
        d.insert("chats", "chat_id", c);

        String toKind = byKind.equals("user") && sentTo.equals("1") ? "emp" : "user";
        JsonObject push = new JsonObject();
        push.addProperty("push_id", "");
        push.addProperty("to_kind", toKind);
        push.addProperty("to_id", to);
        push.addProperty("user_token", toKind.equals("user") ? str(d.find("users", "user_id", to), "user_token") : "");
        push.addProperty("title", "Chat Message Received");
        push.addProperty("body", unitName + ": " + text);
        push.addProperty("click_action", "");
        d.insert("pushes", "push_id", push);
        return SocietyServer.ok("Message sent.");
    }

    /** The society's gatekeepers with the unread count from each to user_id. */
    private static JsonObject gatekeepers(SocietyServer s, SocietyServer.Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject g : s.data().where("gatekeepers", "society_id", r.get("society_id"))) {
            JsonObject item = Data.copy(g, "emp_id", "emp_name");
            item.addProperty("emp_profile", s.url(str(g, "emp_profile")));
            item.addProperty("chat_status", String.valueOf(unread(s.data(), "emp", str(g, "emp_id"), r.get("user_id"), "1")));
            list.add(item);
        }
        return SocietyServer.list("gatekeeper", list, "Gatekeepers found.", "No gatekeeper found.");
    }
}
