/*
 * Society server stand-in, people area: the society's staff by type (with their gate entry status),
 * the society's events with each resident's reply, and the event photo gallery (the photo files are
 * served under /files/). Tables: employee_types, employees, society_events, event_attendance,
 * gallery_photos.
 */
package societyserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static societyserver.Data.str;

final class PeopleHandlers {

    private PeopleHandlers() {
    }

    static void register(SocietyServer s) {
        s.on("employee_type_controller.php", "getEmployeeType", r -> employeeTypes(s, r));
        s.on("employee_list_controller.php", "getEmployee", r -> employees(s, r));
        s.on("user_event_controller.php", "getEventList", r -> events(s, r));
        s.on("user_event_controller.php", "addEventAttendList", r -> attend(s, r));
        s.on("get_event_gallery_controller.php", "getGallery", r -> gallery(s, r));
    }

    private static JsonObject employeeTypes(SocietyServer s, SocietyServer.Request r) {
        JsonArray types = new JsonArray();
        for (JsonObject t : s.data().where("employee_types", "society_id", r.get("society_id"))) {
            types.add(s.withUrl(t, "emp_type_icon"));
        }
        return SocietyServer.list("employee_type", types, "Staff types found.", "No staff types found.");
    }

    /** The staff of one type in the society; entry_status "1" while they are inside the gate. */
    private static JsonObject employees(SocietyServer s, SocietyServer.Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject e : s.data().where("employees", "society_id", r.get("society_id"))) {
            if (!str(e, "emp_type_id").equals(r.get("emp_type_id"))) continue;
            JsonObject o = s.withUrl(e, "emp_profile");
            o.remove("society_id");
            o.addProperty("sociaty_id", str(e, "society_id"));
            list.add(o);
        }
        return SocietyServer.list("employee", list, "Staff found.", "No staff of this type yet.");
    }

    /** The society's events with the caller's reply: going_person "0" attending, "1" not (yet). */
    private static JsonObject events(SocietyServer s, SocietyServer.Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject e : s.data().where("society_events", "society_id", r.get("society_id"))) {
            JsonObject reply = reply(s, str(e, "event_id"), r.get("user_id"));
            JsonObject o = e.deepCopy();
            o.addProperty("going_person", reply == null ? "1" : "0");
            o.addProperty("numberof_person", str(reply, "going_person"));
            o.addProperty("notes_person", str(reply, "notes"));
            list.add(o);
        }
        return SocietyServer.list("event", list, "Events found.", "No events yet.");
    }

    /** Stores the user's reply (going_person is the number of persons), or updates the one stored. */
    private static JsonObject attend(SocietyServer s, SocietyServer.Request r) {
        Data d = s.data();
        JsonObject event = d.find("society_events", "event_id", r.get("event_id"));
        if (event == null || !str(event, "society_id").equals(r.get("society_id"))) {
            return SocietyServer.fail("No such event.");
        }
        if (r.get("going_person").trim().isEmpty()) return SocietyServer.fail("Enter the number of persons.");
        JsonObject reply = reply(s, r.get("event_id"), r.get("user_id"));
        boolean update = reply != null;
        if (!update) {
            reply = new JsonObject();
            reply.addProperty("event_attend_id", "");
            for (String k : new String[]{"event_id", "society_id", "user_id"}) reply.addProperty(k, r.get(k));
            d.insert("event_attendance", "event_attend_id", reply);
        }
        for (String k : new String[]{"unit_id", "going_person", "notes", "user_name"}) reply.addProperty(k, r.get(k));
        return SocietyServer.ok(update ? "Your reply has been updated." : "Thank you, your reply has been saved.");
    }

    private static JsonObject reply(SocietyServer s, String eventId, String userId) {
        for (JsonObject a : s.data().where("event_attendance", "event_id", eventId)) {
            if (str(a, "user_id").equals(userId)) return a;
        }
        return null;
    }

    /** The society's events, each with its photos as absolute URLs. */
    private static JsonObject gallery(SocietyServer s, SocietyServer.Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject e : s.data().where("society_events", "society_id", r.get("society_id"))) {
            JsonArray photos = new JsonArray();
            for (JsonObject g : s.data().where("gallery_photos", "event_id", str(e, "event_id"))) {
                photos.add(s.withUrl(g, "gallery_photo"));
            }
            JsonObject o = Data.copy(e, "event_id", "event_title");
            o.add("gallery", photos);
            list.add(o);
        }
        return SocietyServer.list("event", list, "Gallery found.", "No photos yet.");
    }
}
