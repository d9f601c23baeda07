/*
 * Society server stand-in, civic area: complaints, polls, elections, building details and the
 * society's emergency numbers. Tables: complaints, polls, poll_options, poll_votes, elections,
 * election_nominations, election_votes, emergency_numbers (and societies, blocks, units, users,
 * family_members, employees for the building counts).
 */
package societyserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static societyserver.Data.str;

final class CivicHandlers {

    private CivicHandlers() {
    }

    static void register(SocietyServer s) {
        s.on("user_complain_controller.php", "getComplain", r -> complaints(s, r));
        s.on("user_complain_controller.php", "addComplain", r -> addComplaint(s, r));
        s.on("user_complain_controller.php", "editComplain", r -> reopenComplaint(s, r));
        s.on("user_complain_controller.php", "deleteComplain", r -> deleteComplaint(s, r));
    }

    /** The unit's complaints in the society, newest first. */
    private static JsonObject complaints(SocietyServer s, SocietyServer.Request r) {
        JsonArray list = new JsonArray();
        List<JsonObject> rows = s.data().where("complaints", "unit_id", r.get("unit_id"));
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject row = rows.get(i);
            if (!str(row, "society_id").equals(r.get("society_id"))) continue;
            JsonObject item = row.deepCopy();
            item.addProperty("complain_photo", s.url(str(row, "complain_photo")));
            list.add(item);
        }
        JsonObject out = list.size() > 0 ? SocietyServer.ok("Complaints found.") : SocietyServer.fail("No complaints found.");
        out.add("complain", list);
        return out;
    }

    private static JsonObject addComplaint(SocietyServer s, SocietyServer.Request r) {
        if (r.get("compalain_title").trim().isEmpty()) return SocietyServer.fail("Enter the complaint title.");
        JsonObject row = new JsonObject();
        row.addProperty("complain_id", "");
        row.addProperty("society_id", r.get("society_id"));
        row.addProperty("unit_id", r.get("unit_id"));
        row.addProperty("user_name", r.get("user_name"));
        row.addProperty("compalain_title", r.get("compalain_title"));
        row.addProperty("complain_description", r.get("complain_description"));
        row.addProperty("complain_date", new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
        row.addProperty("complain_status", "0");
        row.addProperty("complain_assing_to", r.get("complain_assing_to"));
        row.addProperty("complain_photo", s.saveImage(r.get("complain_photo")));
        row.addProperty("complain_review_msg", "");
        s.data().insert("complaints", "complain_id", row);
        return SocietyServer.ok("Complaint added.");
    }

    /** Editing is how a closed complaint is reopened: status "2"; an empty photo keeps the old one. */
    private static JsonObject reopenComplaint(SocietyServer s, SocietyServer.Request r) {
        JsonObject row = complaint(s, r);
        if (row == null) return SocietyServer.fail("Complaint not found.");
        row.addProperty("compalain_title", r.get("compalain_title"));
        row.addProperty("complain_description", r.get("complain_description"));
        String photo = s.saveImage(r.get("complain_photo"));
        if (!photo.isEmpty()) row.addProperty("complain_photo", photo);
        row.addProperty("complain_status", "2");
        return SocietyServer.ok("Complaint reopened.");
    }

    private static JsonObject deleteComplaint(SocietyServer s, SocietyServer.Request r) {
        if (complaint(s, r) == null) return SocietyServer.fail("Complaint not found.");
        s.data().delete("complaints", "complain_id", r.get("complain_id"));
        return SocietyServer.ok("Complaint deleted.");
    }

    private static JsonObject complaint(SocietyServer s, SocietyServer.Request r) {
        JsonObject row = s.data().find("complaints", "complain_id", r.get("complain_id"));
        return row != null && str(row, "society_id").equals(r.get("society_id")) ? row : null;
    }
}
