/*
 * Society server stand-in, start-up and login area: resident login, the dashboard slider and
 * forgot password. Tables: societies, blocks, floors, units, users, family_members,
 * emergency_contacts, sliders.
 */
package societyserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static societyserver.Data.str;

final class AuthHandlers {

    private AuthHandlers() {
    }

    static void register(SocietyServer s) {
        s.on("resident_login_controller.php", "user_login", r -> login(s, r));
        s.on("get_slider_controller.php", "getSlider", r -> slider(s, r));
        s.on("forgot_password.php", "user_login", r -> forgotPassword(s, r));
    }

    /** user_mobile holds the mobile number or the e-mail; user_token is remembered when sent. */
    private static JsonObject login(SocietyServer s, SocietyServer.Request r) {
        Data d = s.data();
        String login = r.get("user_mobile").trim();
        for (JsonObject user : d.rows("users")) {
            boolean match = !login.isEmpty() && (login.equals(str(user, "user_mobile"))
                    || login.equalsIgnoreCase(str(user, "user_email")));
            if (!match || !str(user, "user_password").equals(r.get("user_password"))) continue;
            if (r.has("user_token")) user.addProperty("user_token", r.get("user_token"));

            JsonObject out = SocietyServer.ok("Welcome " + str(user, "user_first_name") + "!");
            for (String k : new String[]{"user_id", "society_id", "block_id", "floor_id", "unit_id", "user_type",
                    "user_first_name", "user_last_name", "user_full_name", "user_email", "user_mobile",
                    "owner_name", "owner_email", "owner_mobile"}) {
                out.addProperty(k, str(user, k));
            }
            out.addProperty("user_profile_pic", s.url(str(user, "user_profile_pic")));
            out.addProperty("block_name", str(d.find("blocks", "block_id", str(user, "block_id")), "block_name"));
            out.addProperty("floor_name", str(d.find("floors", "floor_id", str(user, "floor_id")), "floor_name"));
            out.addProperty("unit_name", str(d.find("units", "unit_id", str(user, "unit_id")), "unit_name"));
            out.addProperty("base_url", s.baseUrl());
            JsonArray member = new JsonArray();
            for (JsonObject m : d.where("family_members", "user_id", str(user, "user_id"))) member.add(m.deepCopy());
            out.add("member", member);
            JsonArray emergency = new JsonArray();
            for (JsonObject e : d.where("emergency_contacts", "user_id", str(user, "user_id"))) emergency.add(e.deepCopy());
            out.add("emergency", emergency);
            return out;
        }
        return SocietyServer.fail("Invalid mobile number/e-mail or password.");
    }

    /** An empty society_id (first run, before login) gives the first society's slides. */
    private static JsonObject slider(SocietyServer s, SocietyServer.Request r) {
        String societyId = r.get("society_id");
        if (societyId.isEmpty() && !s.data().rows("societies").isEmpty()) {
            societyId = str(s.data().rows("societies").get(0), "society_id");
        }
        JsonArray slider = new JsonArray();
        for (JsonObject row : s.data().where("sliders", "society_id", societyId)) {
            JsonObject item = new JsonObject();
            item.addProperty("slider_id", str(row, "slider_id"));
            item.addProperty("slider_image_name", s.url(str(row, "slider_image_name")));
            slider.add(item);
        }
        JsonObject out = slider.size() > 0 ? SocietyServer.ok("Slider images found.") : SocietyServer.fail("No slider images found.");
        out.add("slider", slider);
        return out;
    }

    private static JsonObject forgotPassword(SocietyServer s, SocietyServer.Request r) {
        JsonObject user = s.data().find("users", "user_mobile", r.get("user_mobile").trim());
        if (user == null) return SocietyServer.fail("This mobile number is not registered.");
        return SocietyServer.ok("Your password has been sent by SMS to " + str(user, "user_mobile") + ".");
    }
}
