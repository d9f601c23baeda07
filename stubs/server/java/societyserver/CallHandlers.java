/*
 * Society server stand-in, calls and SOS area: voice/video call pushes (call_notification_new.php)
 * and SOS alerts (getSOS_events_controller.php). There is no FCM here: each push is queued in the
 * table "pushes" (push_id, to_kind "user"/"gaurd", to_id, society_id, title, body, click_action),
 * from which a test delivers it as the RECEIVE broadcast. Tables: sos_events, sos_alerts, pushes.
 */
package societyserver;

import com.google.gson.JsonObject;

import static societyserver.Data.str;

final class CallHandlers {

    private CallHandlers() {
    }

    static void register(SocietyServer s) {
        s.on("call_notification_new.php", "getCall", r -> call(s, r, "Call"));
        s.on("call_notification_new.php", "endCall", r -> call(s, r, "End"));
        s.on("getSOS_events_controller.php", "getEventsList", r -> sosEvents(s, r));
        s.on("getSOS_events_controller.php", "addNewEventsList", r -> sos(s, r, r.get("sos_for")));
        s.on("getSOS_events_controller.php", "sentToGaurd", r -> sos(s, r, r.get("sos_unit")));
    }

    /** Queues a push for one recipient; to_id "" means every gatekeeper of the society. */
    private static void push(SocietyServer s, String toKind, String toId, String societyId, String title, String body, String clickAction) {
        JsonObject row = new JsonObject();
        row.addProperty("push_id", "");
        row.addProperty("to_kind", toKind);
        row.addProperty("to_id", toId);
        row.addProperty("society_id", societyId);
        row.addProperty("title", title);
        row.addProperty("body", body);
        row.addProperty("click_action", clickAction);
        s.data().insert("pushes", "push_id", row);
    }

    /**
     * getCall / endCall: a push to user_id (a resident, or a gatekeeper when userType is "gaurd")
     * titled by the call's kind; callType comes as "Voice Call"/"Video Call" from the call screens
     * and as "CallVoice"/"CallVideo" from a decline.
     */
    private static JsonObject call(SocietyServer s, SocietyServer.Request r, String callStatus) {
        boolean guard = r.get("userType").equalsIgnoreCase("gaurd");
        JsonObject callee = s.data().find("users", "user_id", r.get("user_id"));
        if (!guard && callee == null) return SocietyServer.fail("No such member.");
        String title = r.get("callType").toLowerCase().contains("video") ? "Video Call" : "Voice Call";
        JsonObject click = new JsonObject();
        click.addProperty("callStatus", callStatus);
        click.addProperty("callerId", r.get("my_id"));
        click.addProperty("callerName", r.get("my_name"));
        click.addProperty("callProfile", r.get("my_profile"));
        // The kind of the party who sent this, read back as userType by its answer: this app's
        // users are residents.
        click.addProperty("userType", "Resident");
        click.addProperty("block_name", r.get("block_name"));
        click.addProperty("time", r.get("time"));
        click.addProperty("otime", r.get("otime"));
        String body = r.get("my_name") + (callStatus.equals("Call") ? " is calling" : " ended the call");
        push(s, guard ? "gaurd" : "user", r.get("user_id"), str(callee, "society_id"), title, body, click.toString());
        return SocietyServer.ok(callStatus.equals("Call") ? "Calling" : "Call ended");
    }

    private static JsonObject sosEvents(SocietyServer s, SocietyServer.Request r) {
        return SocietyServer.list("sos_event", Data.copies(s.data().where("sos_events", "society_id", r.get("society_id"))),
                "SOS events", "No SOS events found.");
    }

    /**
     * addNewEventsList / sentToGaurd: stores the alert and queues a "sos" push whose body is the
     * alert as JSON. A preset event for "Security" and every message to the guard go to the
     * society's gatekeepers; any other preset goes to the society's other residents.
     */
    private static JsonObject sos(SocietyServer s, SocietyServer.Request r, String sosFor) {
        String societyId = r.get("society_id");
        JsonObject alert = new JsonObject();
        alert.addProperty("time", r.get("time"));
        alert.addProperty("society_id", societyId);
        alert.addProperty("sos_title", r.get("sos_title"));
        alert.addProperty("sos_status", r.get("sos_status"));
        alert.addProperty("sos_for", sosFor);
        alert.addProperty("sos_by", r.get("sos_by"));
        alert.addProperty("otime", r.get("otime"));
        String body = alert.toString();
        JsonObject row = alert.deepCopy();
        row.addProperty("sos_id", "");
        row.addProperty("sos_type", r.get("sos_type"));
        s.data().insert("sos_alerts", "sos_id", row);

        if (r.has("sentToGaurd") || sosFor.equalsIgnoreCase("Security")) {
            push(s, "gaurd", "", societyId, "sos", body, "");
            return SocietyServer.ok("Sent to the guard.");
        }
        int sent = 0;
        for (JsonObject user : s.data().where("users", "society_id", societyId)) {
            if (str(user, "user_full_name").equals(r.get("sos_by"))) continue;
            push(s, "user", str(user, "user_id"), societyId, "sos", body, "");
            sent++;
        }
        return SocietyServer.ok("SOS sent to " + sent + " residents.");
    }
}
