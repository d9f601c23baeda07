/*
 * Society server stand-in, community area: the members list block by block (with each unit's
 * resident, unread chat count and vehicles), a unit's parking, and visitors (expected ones that a
 * resident registers, and arrivals that the gate logged for a unit). Tables: blocks, floors,
 * units, users, family_members, chats (read only, kept by ChatHandlers), parking, visitors.
 */
package societyserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import static societyserver.Data.str;

final class CommunityHandlers {

    private CommunityHandlers() {
    }

    static void register(SocietyServer s) {
        s.on("block_list_controller.php", "getMembers", r -> members(s, r));
        s.on("get_parking_detail_controller.php", "getMyParking", r -> myParking(s, r));
        s.on("user_visitor_controller.php", "addExVisitor", r -> addVisitor(s, r));
        s.on("user_visitor_controller.php", "getExVisitorList", r -> visitors(s, r, "expected"));
        s.on("user_visitor_controller.php", "getNewVisitorList", r -> visitors(s, r, "arrived"));
        s.on("user_visitor_controller.php", "acceptVisitor", r -> setStatus(s, r, "1", "accepted"));
        s.on("user_visitor_controller.php", "rejectVisitor", r -> setStatus(s, r, "4", "rejected"));
        s.on("user_visitor_controller.php", "holdVisitor", r -> setStatus(s, r, "6", "put on hold"));
        s.on("user_visitor_controller.php", "deleteVisitor", r -> setStatus(s, r, "5", "deleted"));
    }

    /** Blocks, floors and units of society_id; chat_status counts unread resident chats to my_id. */
    private static JsonObject members(SocietyServer s, SocietyServer.Request r) {
        Data d = s.data();
        String societyId = r.get("society_id");
        int population = 0;
        JsonArray blocks = new JsonArray();
        for (JsonObject block : d.where("blocks", "society_id", societyId)) {
            JsonArray floors = new JsonArray();
            for (JsonObject floor : d.where("floors", "block_id", str(block, "block_id"))) {
                JsonArray units = new JsonArray();
                for (JsonObject unit : d.where("units", "floor_id", str(floor, "floor_id"))) {
                    JsonObject user = d.find("users", "unit_id", str(unit, "unit_id"));
                    int family = user == null ? 0 : d.where("family_members", "user_id", str(user, "user_id")).size();
                    if (user != null) population += 1 + family;
                    JsonObject u = Data.copy(unit, "unit_id", "unit_name", "unit_status");
                    Data.copy(user, u, "user_id", "user_full_name", "user_first_name");
                    u.addProperty("user_profile_pic", s.url(str(user, "user_profile_pic")));
                    u.addProperty("family_count", String.valueOf(family));
                    u.addProperty("chat_status", String.valueOf(user == null ? 0 : ChatHandlers.unread(d, "user", str(user, "user_id"), r.get("my_id"), "0")));
                    JsonArray vehicles = new JsonArray();
                    for (JsonObject p : d.where("parking", "unit_id", str(unit, "unit_id"))) {
                        if (str(p, "vehicle_no").isEmpty()) continue;
                        vehicles.add(Data.copy(p, "vehicle_no"));
                    }
                    u.add("myParking", vehicles);
                    units.add(u);
                }
                JsonObject f = Data.copy(floor, "floor_name");
                f.add("units", units);
                floors.add(f);
            }
            JsonObject b = Data.copy(block, "block_id", "block_name");
            b.add("floors", floors);
            blocks.add(b);
        }
        JsonObject out = blocks.size() > 0 ? SocietyServer.ok("Members found.") : SocietyServer.fail("No blocks found.");
        out.addProperty("population", String.valueOf(population));
        out.add("block", blocks);
        return out;
    }


    private static JsonObject myParking(SocietyServer s, SocietyServer.Request r) {
        return SocietyServer.list("myParking", Data.copies(s.data().where("parking", "unit_id", r.get("unit_id"))),
                "Parking found.", "No parking allotted to your unit.");
    }

    /** update "1" edits visitor_id (an expected visitor of the same unit, still pending); otherwise adds one. */
    private static JsonObject addVisitor(SocietyServer s, SocietyServer.Request r) {
        Data d = s.data();
        if (r.get("visitor_name").trim().isEmpty()) return SocietyServer.fail("Enter the visitor's name.");
        JsonObject v;
        if (r.get("update").equals("1")) {
            v = d.find("visitors", "visitor_id", r.get("visitor_id"));
            if (v == null || !str(v, "kind").equals("expected") || !str(v, "unit_id").equals(r.get("unit_id"))) {
                return SocietyServer.fail("Visitor not found.");
            }
            if (!str(v, "visitor_status").equals("0")) return SocietyServer.fail("Only a pending visitor can be changed.");
        } else {
            v = new JsonObject();
            v.addProperty("visitor_id", "");
            v.addProperty("kind", "expected");
            v.addProperty("visitor_status", "0");
            v.addProperty("visitor_profile", "");
            v.addProperty("exit_date", "");
            v.addProperty("exit_time", "");
            for (String k : new String[]{"society_id", "block_id", "floor_id", "unit_id", "user_id"}) v.addProperty(k, r.get(k));
            d.insert("visitors", "visitor_id", v);
        }
        for (String k : new String[]{"visitor_name", "visitor_mobile", "number_of_visitor", "visiting_reason", "visit_date",
                "visit_time", "user_name"}) {
            v.addProperty(k, r.get(k).trim());
        }
        String photo = s.saveImage(r.get("visitor_profile_photo"));
        if (!photo.isEmpty()) v.addProperty("visitor_profile", photo);
        return SocietyServer.ok(r.get("update").equals("1") ? "Visitor updated." : "Visitor added.");
    }

    /** The kind's visitors of user_id's unit in society_id, newest first; deleted ones are left out. */
    private static JsonObject visitors(SocietyServer s, SocietyServer.Request r, String kind) {
        JsonObject user = s.data().find("users", "user_id", r.get("user_id"));
        JsonArray list = new JsonArray();
        List<JsonObject> rows = s.data().where("visitors", "unit_id", str(user, "unit_id"));
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject v = rows.get(i);
            if (user == null || !str(v, "kind").equals(kind) || !str(v, "society_id").equals(r.get("society_id"))
                    || str(v, "visitor_status").equals("5")) continue;
            list.add(s.withUrl(v, "visitor_profile"));
        }
        return SocietyServer.list("visitor", list, "Visitors found.", "No visitors.");
    }

    /**
     * A decision by the resident of the visitor's unit. Accept, reject and hold apply to a visitor
     * waiting at the gate (arrived or on hold); a visitor inside cannot be deleted.
     */
    private static JsonObject setStatus(SocietyServer s, SocietyServer.Request r, String status, String done) {
        JsonObject user = s.data().find("users", "user_id", r.get("user_id"));
        JsonObject v = s.data().find("visitors", "visitor_id", r.get("visitor_id"));
        if (user == null || v == null || !str(v, "unit_id").equals(str(user, "unit_id")) || str(v, "visitor_status").equals("5")) {
            return SocietyServer.fail("Visitor not found.");
        }
        String now = str(v, "visitor_status");
        if (status.equals("5") ? now.equals("2") : !(now.equals("0") || now.equals("6"))) {
            return SocietyServer.fail(str(v, "visitor_name") + " can not be " + done + " now.");
        }
        v.addProperty("visitor_status", status);
        return SocietyServer.ok(str(v, "visitor_name") + " " + done + ".");
    }
}
