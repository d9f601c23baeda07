/*
 * Society server stand-in, start-up, login, sign-up and profile area: resident login, the
 * dashboard slider, forgot password, the society/block/unit lists, the one-time code, registration,
 * the profile with its family members and emergency contacts, owner/tenant switch, closing a flat
 * and changing the password. Tables: societies, blocks, floors, units, users, family_members,
 * emergency_contacts, sliders, and sms_outbox: every SMS the real server would send through its
 * gateway (send_sms_number, message), for tests to read.
 */
package societyserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.List;

import static societyserver.Data.str;

/**
 * Routes the start-up, login, sign-up and profile actions to static handlers that read request
 * fields through r.get and r.list and work on the row objects that s.data() returns. Handlers
 * change found rows in place with addProperty and never write them back, so a later lookup sees
 * the change at once. A unit's unit_status tracks its residents: only "0" admits a new
 * registration, an owner sets "1" and a tenant sets "3". Login and getProfileData both answer
 * through profile(), and registration and profile update both store family rows through
 * saveFamily().
 */
final class AuthHandlers {

    private AuthHandlers() {
    }

    /**
     * Each entry binds a controller file and action to a handler. Entries that also give a third
     * value share their file and action and are told apart by it, so addUser on
     * resident_register_controller.php goes to register or updateProfile, and on
     * switch_user_controller.php to rentOut or returnToOwner.
     */
    static void register(SocietyServer s) {
        s.on("resident_login_controller.php", "user_login", r -> login(s, r));
        s.on("get_slider_controller.php", "getSlider", r -> slider(s, r));
        s.on("forgot_password.php", "user_login", r -> forgotPassword(s, r));
        s.on("society_list_controller.php", "getSociety", r -> societies(s));
        s.on("otp_controller.php", "getOTP", r -> otp(s, r));
        s.on("block_list_controller.php", "getBlocks", r -> blocks(s, r));
        s.on("block_list_controller.php", "getFloorandUnit", r -> floorsAndUnits(s, r));
        s.on("resident_register_controller.php", "addUser", "insert", r -> register(s, r));
        s.on("resident_register_controller.php", "addUser", "update", r -> updateProfile(s, r));
        s.on("resident_register_controller.php", "deleteFamilyMember", r -> s.delete("family_members",
                "user_family_id", r.get("user_family_id"), "Family member"));
        s.on("resident_register_controller.php", "deleteEmergencyContact", r -> s.delete("emergency_contacts",
                "emergencyContact_id", r.get("emergencyContact_id"), "Emergency contact"));
        s.on("resident_data_update_controller.php", "getProfileData", r -> profileData(s, r));
        s.on("switch_user_controller.php", "addUser", "1", r -> rentOut(s, r));
        s.on("switch_user_controller.php", "addUser", "0", r -> returnToOwner(s, r));
        s.on("switch_controller.php", "switchClose", r -> switchClose(s, r));
        s.on("change_password_controller.php", "change_password", r -> changePassword(s, r));
    }

    /** user_mobile holds the mobile number or the e-mail; user_token is remembered when sent. */
    private static JsonObject login(SocietyServer s, SocietyServer.Request r) {
        Data d = s.data();
        // Only the login is trimmed. The password at 393 is compared exactly as sent, so a
        // trailing space makes it fail.
        String login = r.get("user_mobile").trim();
        for (JsonObject user : d.rows("users")) {
            boolean match = !login.isEmpty() && (login.equals(str(user, "user_mobile"))
                    || login.equalsIgnoreCase(str(user, "user_email")));
            if (!match || !str(user, "user_password").equals(r.get("user_password"))) continue;
            // The stored token is replaced only when the request carries one; otherwise the old
            // one stays.
            if (r.has("user_token")) user.addProperty("user_token", r.get("user_token"));

            // Rows are scanned in order and the first user whose login and password both match
            // wins.
            return profile(s, user, "Welcome " + str(user, "user_first_name") + "!");
        }
        return SocietyServer.fail("Invalid mobile number/e-mail or password.");
    }

    /** An empty society_id (first run, before login) gives the first society's slides. */
    private static JsonObject slider(SocietyServer s, SocietyServer.Request r) {
        String societyId = r.get("society_id");
        // With no society_id, the first society row supplies one. With no societies at all, the id
        // stays empty and is passed to where as it is.
        if (societyId.isEmpty() && !s.data().rows("societies").isEmpty()) {
            societyId = str(s.data().rows("societies").get(0), "society_id");
        }
        JsonArray slider = new JsonArray();
        for (JsonObject row : s.data().where("sliders", "society_id", societyId)) {
            // Only slider_id is copied; the stored image name is then replaced by the URL that
            // s.url builds from it.
            JsonObject item = Data.copy(row, "slider_id");
            item.addProperty("slider_image_name", s.url(str(row, "slider_image_name")));
            slider.add(item);
        }
        return SocietyServer.list("slider", slider, "Slider images found.", "No slider images found.");
    }

    private static JsonObject forgotPassword(SocietyServer s, SocietyServer.Request r) {
        // Unlike login, only the mobile number is looked up here, never the e-mail.
        JsonObject user = s.data().find("users", "user_mobile", r.get("user_mobile").trim());
        if (user == null) return SocietyServer.fail("This mobile number is not registered.");
        // The stored password itself goes into the SMS row.
        sms(s, str(user, "user_mobile"), "Your BMS password is " + str(user, "user_password") + ".");
        return SocietyServer.ok("Your password has been sent by SMS to " + str(user, "user_mobile") + ".");
    }
    /** The resident's details as getLogin and getProfileData answer them. */
    private static JsonObject profile(SocietyServer s, JsonObject user, String message) {
        Data d = s.data();
        // The listed user fields are copied onto the success reply from SocietyServer.ok, so the
        // message and the user data travel in one object.
        JsonObject out = Data.copy(user, SocietyServer.ok(message), "user_id", "society_id", "block_id", "floor_id", "unit_id",
                "user_type", "user_first_name", "user_last_name", "user_full_name", "user_email", "user_mobile",
                "owner_name", "owner_email", "owner_mobile");
        out.addProperty("user_profile_pic", s.url(str(user, "user_profile_pic")));
        // Block, floor and unit names are looked up by the ids held on the user row, not taken
        // from the request.
        out.addProperty("block_name", str(d.find("blocks", "block_id", str(user, "block_id")), "block_name"));
        out.addProperty("floor_name", str(d.find("floors", "floor_id", str(user, "floor_id")), "floor_name"));
        out.addProperty("unit_name", str(d.find("units", "unit_id", str(user, "unit_id")), "unit_name"));
        out.addProperty("base_url", s.baseUrl());
        // Family members and emergency contacts are every row whose user_id is this user's.
        out.add("member", Data.copies(d.where("family_members", "user_id", str(user, "user_id"))));
        out.add("emergency", Data.copies(d.where("emergency_contacts", "user_id", str(user, "user_id"))));
        return out;
    }

    private static JsonObject profileData(SocietyServer s, SocietyServer.Request r) {
        JsonObject user = s.data().find("users", "user_id", r.get("user_id"));
        if (user == null) return SocietyServer.fail("User not found.");
        return profile(s, user, "Profile data found.");
    }

    private static JsonObject societies(SocietyServer s) {
        JsonArray list = new JsonArray();
        for (JsonObject row : s.data().rows("societies")) {
            JsonObject item = Data.copy(row, "society_id", "society_name", "society_address");
            item.addProperty("society_logo", s.url(str(row, "society_logo")));
            list.add(item);
        }
        return SocietyServer.list("society", list, "Societies found.", "No society found.");
    }

    /** Sends the app's one-time code (field id) by SMS: the stand-in's gateway is the sms_outbox table. */
    private static JsonObject otp(SocietyServer s, SocietyServer.Request r) {
        String number = r.get("send_sms_number").trim();
        // The number must be exactly ten digits after trimming, so "98765 43210", with its inner
        // space, is rejected.
        if (!number.matches("\\d{10}")) return SocietyServer.fail("Enter a valid 10 digit mobile number.");
        // The code to send comes from the app in id; this server only relays it.
        if (r.get("id").trim().isEmpty()) return SocietyServer.fail("No verification code to send.");
        // A number that is already registered is refused before any SMS row is written.
        if (s.data().find("users", "user_mobile", number) != null) {
            return SocietyServer.fail("This mobile number is already registered. Please log in.");
        }
        sms(s, number, "Your BMS verification code is " + r.get("id").trim() + ".");
        return SocietyServer.ok("A verification code has been sent to " + number + ".");
    }

    private static void sms(SocietyServer s, String number, String message) {
        JsonObject row = new JsonObject();
        // The empty sms_id is given to insert with its id column name. register reads user_id back
        // straight after the same kind of insert, so insert is expected to fill the id.
        row.addProperty("sms_id", "");
        row.addProperty("send_sms_number", number);
        row.addProperty("message", message);
        s.data().insert("sms_outbox", "sms_id", row);
    }

    private static JsonObject blocks(SocietyServer s, SocietyServer.Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject row : s.data().where("blocks", "society_id", r.get("society_id"))) {
            list.add(Data.copy(row, "block_id", "block_name"));
        }
        return SocietyServer.list("block", list, "Blocks found.", "No block found.");
    }

    /** The block's floors, each with its units and their unit_status. */
    private static JsonObject floorsAndUnits(SocietyServer s, SocietyServer.Request r) {
        Data d = s.data();
        JsonArray floors = new JsonArray();
        for (JsonObject floor : d.where("floors", "block_id", r.get("block_id"))) {
            // Floors are chosen by block first, and a floor whose society_id differs from the
            // request's is skipped.
            if (!str(floor, "society_id").equals(r.get("society_id"))) continue;
            JsonArray units = new JsonArray();
            for (JsonObject unit : d.where("units", "floor_id", str(floor, "floor_id"))) {
                // unit_status goes out with each unit so the app can tell free units from taken
                // ones.
                units.add(Data.copy(unit, "unit_id", "unit_name", "unit_status"));
            }
            JsonObject item = Data.copy(floor, "floor_id", "floor_name");
            item.add("units", units);
            floors.add(item);
        }
        return SocietyServer.list("floors", floors, "Floors found.", "No floor found.");
    }

    /** A new resident on a free unit (user_type "0" owner, "1" tenant); the unit is then taken. */
    private static JsonObject register(SocietyServer s, SocietyServer.Request r) {
        Data d = s.data();
        JsonObject unit = d.find("units", "unit_id", r.get("unit_id"));
        // The unit must exist and belong to the requested society; a missing unit and one in
        // another society give the same message.
        if (unit == null || !str(unit, "society_id").equals(r.get("society_id"))) {
            return SocietyServer.fail("Please select your block and unit.");
        }
        // Only status "0" is free; "1", "3", "5" or any other value refuses the registration.
        if (!str(unit, "unit_status").equals("0")) return SocietyServer.fail("This unit is already taken. Please select another unit.");
        if (d.find("users", "user_mobile", r.get("user_mobile").trim()) != null) {
            return SocietyServer.fail("This mobile number is already registered. Please log in.");
        }
        // Any user_type other than "1" registers an owner, so "2" is stored as "0".
        boolean tenant = r.get("user_type").equals("1");
        JsonObject user = new JsonObject();
        user.addProperty("user_id", "");
        // Block and floor come from the unit row, not from the request.
        user.addProperty("block_id", str(unit, "block_id"));
        user.addProperty("floor_id", str(unit, "floor_id"));
        for (String k : new String[]{"society_id", "unit_id", "user_first_name", "user_last_name", "user_full_name",
                "user_email", "user_mobile", "user_password"}) {
            // Every listed field is trimmed before it is stored, the password included.
            user.addProperty(k, r.get(k).trim());
        }
        user.addProperty("user_type", tenant ? "1" : "0");
        user.addProperty("user_profile_pic", s.saveImage(r.get("user_profile_pic")));
        user.addProperty("user_token", "");
        // The owner's name, e-mail and mobile are kept only for a tenant; an owner gets them
        // empty.
        for (String k : new String[]{"owner_name", "owner_email", "owner_mobile"}) user.addProperty(k, tenant ? r.get(k).trim() : "");
        d.insert("users", "user_id", user);
        // This runs after insert, because it needs the new user's id to link the family rows.
        saveFamily(d, str(user, "user_id"), r);
        unit.addProperty("unit_status", tenant ? "3" : "1");
        return SocietyServer.ok("Registration successful. Please log in with your mobile number and password.");
    }

    private static JsonObject updateProfile(SocietyServer s, SocietyServer.Request r) {
        JsonObject user = s.data().find("users", "user_id", r.get("user_id"));
        if (user == null) return SocietyServer.fail("User not found.");
        for (String k : new String[]{"user_first_name", "user_last_name", "user_full_name", "user_email", "user_mobile"}) {
            user.addProperty(k, r.get(k).trim());
        }
        String pic = s.saveImage(r.get("user_profile_pic"));
        // An empty result from saveImage leaves the old picture in place.
        if (!pic.isEmpty()) user.addProperty("user_profile_pic", pic);
        saveFamily(s.data(), str(user, "user_id"), r);
        return SocietyServer.ok("Profile updated successfully.");
    }

    /** Adds or updates the "~"-joined family members and emergency contacts; id "0" is a new one. */
    private static void saveFamily(Data d, String userId, SocietyServer.Request r) {
        // The app's member_relation parameter is stored as member_relation_name. For emergency
        // contacts the parameter and the column share their names, including the id.
        saveRows(d, userId, r, "family_members", "user_family_id", "member_family_id",
                new String[]{"member_name", "member_age", "member_phone", "member_relation"},
                new String[]{"member_name", "member_age", "member_phone", "member_relation_name"});
        saveRows(d, userId, r, "emergency_contacts", "emergencyContact_id", "emergencyContact_id",
                new String[]{"person_name", "person_mobile", "relation"},
                new String[]{"person_name", "person_mobile", "relation"});
    }

    private static void saveRows(Data d, String userId, SocietyServer.Request r, String table, String idField,
                                 String idParam, String[] params, String[] columns) {
        // The ids list runs parallel to the value lists. Entry i of each list belongs to the i-th
        // row.
        List<String> ids = r.list(idParam);
        List<String> first = r.list(params[0]);
        // The number of rows comes from the first parameter's list alone, so a name list of two
        // gives two rows whatever the other lists hold.
        for (int i = 0; i < first.size(); i++) {
            // An id past the end of the ids list, an unknown id, or one owned by another user
            // (checked at 557) makes a new row for this user instead. For example, ids ["0","12"]
            // with two names create a row for "0" and update row 12 only if it is this user's.
            JsonObject row = i < ids.size() ? d.find(table, idField, ids.get(i)) : null;
            if (row == null || !str(row, "user_id").equals(userId)) {
                row = new JsonObject();
                row.addProperty(idField, "");
                row.addProperty("user_id", userId);
                d.insert(table, idField, row);
            }
            for (int c = 0; c < params.length; c++) {
                List<String> values = r.list(params[c]);
                // A shorter list leaves the missing column empty: three names and two ages give
                // the third row an age of "".
                row.addProperty(columns[c], i < values.size() ? values.get(i).trim() : "");
            }
        }
    }

    /** addUser "1": the owner rents the unit out; the given person becomes its tenant and gets a password by SMS. */
    private static JsonObject rentOut(SocietyServer s, SocietyServer.Request r) {
        Data d = s.data();
        JsonObject owner = d.find("users", "user_id", r.get("user_id"));
        JsonObject unit = d.find("units", "unit_id", r.get("unit_id"));
        // The requester must be the owner (user_type "0") living in that very unit; a tenant or an
        // owner of another unit is refused.
        if (owner == null || unit == null || !str(owner, "unit_id").equals(r.get("unit_id")) || !str(owner, "user_type").equals("0")) {
            return SocietyServer.fail("Only the owner of this unit can rent it out.");
        }
        String mobile = r.get("user_mobile").trim();
        if (d.find("users", "user_mobile", mobile) != null) return SocietyServer.fail("This mobile number is already registered.");
        JsonObject tenant = new JsonObject();
        tenant.addProperty("user_id", "");
        // The tenant's society, block, floor and unit are copied from the owner's row, so they
        // always match the owner's.
        for (String k : new String[]{"society_id", "block_id", "floor_id", "unit_id"}) tenant.addProperty(k, str(owner, k));
        tenant.addProperty("user_type", "1");
        for (String k : new String[]{"user_first_name", "user_last_name", "user_email", "owner_name", "owner_email", "owner_mobile"}) {
            tenant.addProperty(k, r.get(k).trim());
        }
        // The full name is built from the trimmed parts; an empty last name leaves a trailing
        // space.
        tenant.addProperty("user_full_name", r.get("user_first_name").trim() + " " + r.get("user_last_name").trim());
        tenant.addProperty("user_mobile", mobile);
        // nextInt(900000) gives 0 to 899999, so the password is always six digits, from 100000 to
        // 999999.
        String password = String.valueOf(100000 + new SecureRandom().nextInt(900000));
        tenant.addProperty("user_password", password);
        tenant.addProperty("user_profile_pic", s.saveImage(r.get("user_profile_pic")));
        tenant.addProperty("user_token", "");
        d.insert("users", "user_id", tenant);
        // The owner's account stays as it is; only the unit's status moves to tenant.
        unit.addProperty("unit_status", "3");
        sms(s, mobile, "You are now the tenant of unit " + str(unit, "unit_name") + ". Log in to BMS with your mobile number and password " + password + ".");
        return SocietyServer.ok("The unit is now rented to " + str(tenant, "user_full_name") + ". Please log in again.");
    }

    /** addUser "0": the tenancy ends; the tenant's account goes and the unit returns to its owner. */
    private static JsonObject returnToOwner(SocietyServer s, SocietyServer.Request r) {
        Data d = s.data();
        JsonObject tenant = d.find("users", "user_id", r.get("user_id"));
        JsonObject unit = d.find("units", "unit_id", r.get("unit_id"));
        // Only a tenant (user_type "1") of that very unit may end the tenancy.
        if (tenant == null || unit == null || !str(tenant, "unit_id").equals(r.get("unit_id")) || !str(tenant, "user_type").equals("1")) {
            return SocietyServer.fail("Only the tenant of this unit can return it to the owner.");
        }
        // The tenant's family and emergency rows are deleted by user_id together with the account,
        // so none are left pointing at a removed user.
        d.delete("family_members", "user_id", r.get("user_id"));
        d.delete("emergency_contacts", "user_id", r.get("user_id"));
        d.delete("users", "user_id", r.get("user_id"));
        // Status "1" marks the unit as the owner's again.
        unit.addProperty("unit_status", "1");
        // The owner's name in the reply comes from the request, not from any owner row.
        return SocietyServer.ok("The unit is returned to its owner " + r.get("owner_name").trim() + ".");
    }

    /** Sets the unit's status: "5" closed, "1"/"3" open again. */
    private static JsonObject switchClose(SocietyServer s, SocietyServer.Request r) {
        JsonObject unit = s.data().find("units", "unit_id", r.get("unit_id"));
        // Any single digit from 0 to 5 is accepted, not only the ones in the method comment. A
        // missing unit and a bad status both give "Unit not found."
        if (unit == null || !r.get("unit_status").matches("[0-5]")) return SocietyServer.fail("Unit not found.");
        unit.addProperty("unit_status", r.get("unit_status"));
        // Every status other than "5" is reported as open.
        return SocietyServer.ok(r.get("unit_status").equals("5") ? "Your flat is marked closed." : "Your flat is marked open.");
    }

    private static JsonObject changePassword(SocietyServer s, SocietyServer.Request r) {
        JsonObject user = s.data().find("users", "user_id", r.get("user_id"));
        if (user == null) return SocietyServer.fail("User not found.");
        // The old password must match exactly, without trimming, and the new one is stored exactly
        // as sent.
        if (!str(user, "user_password").equals(r.get("old_password"))) return SocietyServer.fail("Old password is wrong.");
        // Only an empty new password is refused; there is no other check on its length or content.
        if (r.get("password").isEmpty()) return SocietyServer.fail("Enter the new password.");
        user.addProperty("user_password", r.get("password"));
        return SocietyServer.ok("Password changed. Please log in with your new password.");
    }
}
