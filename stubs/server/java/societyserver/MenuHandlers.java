/*
 * Society server stand-in, dashboard menu area: the user's notifications, feedback, logout,
 * the session re-check, the app version check, the notice board page, and the society's
 * documents with the pages that show them. Tables: notifications, feedback, app_versions,
 * notices, documents (and users, read and updated).
 */
package societyserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import static societyserver.Data.str;
import static societyserver.SocietyServer.esc;

final class MenuHandlers {

    private MenuHandlers() {
    }

    static void register(SocietyServer s) {
        s.on("user_notification_controller.php", "getNotification", r -> notifications(s, r));
        s.on("user_notification_controller.php", "DeleteUserNotification", r -> deleteNotification(s, r));
        s.on("feedback_controller.php", "addFeedback", r -> addFeedback(s, r));
        s.on("resident_login_controller.php", "user_logout", r -> logout(s, r));
        s.on("check_login_status.php", "check_login", r -> checkLogin(s, r));
        s.on("version_controller.php", "getVersion", r -> version(s, r));
        s.on("apAdmin/noticeForAndroid.php", null, r -> noticePage(s, r));
        s.on("document_controller.php", "getDoc", r -> documents(s, r));
        s.on("apAdmin/documentView.php", null, r -> documentPage(s, r));
    }

    /** The user's notifications in the society, newest first; read "1" marks them read. */
    private static JsonObject notifications(SocietyServer s, SocietyServer.Request r) {
        List<JsonObject> rows = s.data().where("notifications", "user_id", r.get("user_id"));
        rows.removeIf(n -> !str(n, "society_id").equals(r.get("society_id")));
        rows.sort((a, b) -> str(b, "notification_date").compareTo(str(a, "notification_date")));
        JsonArray list = new JsonArray();
        for (JsonObject n : rows) {
            list.add(Data.copy(n, "user_notification_id", "notification_title", "notification_desc",
                    "notification_date", "notification_action"));
            if (r.get("read").equals("1")) n.addProperty("read_status", "1");
        }
        return SocietyServer.list("notification", list, "Notifications found.", "No notifications found.");
    }

    private static JsonObject deleteNotification(SocietyServer s, SocietyServer.Request r) {
        return s.delete("notifications", "user_notification_id", r.get("user_notification_id"), "Notification");
    }

    private static JsonObject addFeedback(SocietyServer s, SocietyServer.Request r) {
        if (r.get("feedback_subject").trim().isEmpty() || r.get("feedback_message").trim().isEmpty()) {
            return SocietyServer.fail("Subject and message are required.");
        }
        JsonObject row = new JsonObject();
        row.addProperty("feedback_id", "");
        for (String k : new String[]{"society_id", "user_id", "feedback_subject", "feedback_message"}) {
            row.addProperty(k, r.get(k));
        }
        s.data().insert("feedback", "feedback_id", row);
        return SocietyServer.ok("Thank you for your feedback.");
    }

    /** Forgets the user's push token, so no more pushes go to the logged-out device. */
    private static JsonObject logout(SocietyServer s, SocietyServer.Request r) {
        JsonObject user = s.data().find("users", "user_id", r.get("user_id"));
        if (user == null) return SocietyServer.fail("User not found.");
        user.addProperty("user_token", "");
        return SocietyServer.ok("Logged out.");
    }

    /** A stored session stays valid while its user, society, login name and password still match. */
    private static JsonObject checkLogin(SocietyServer s, SocietyServer.Request r) {
        JsonObject user = s.data().find("users", "user_id", r.get("user_id"));
        String name = r.get("user_name").trim();
        boolean valid = user != null && str(user, "society_id").equals(r.get("society_id"))
                && (name.equals(str(user, "user_mobile")) || name.equalsIgnoreCase(str(user, "user_email")))
                && str(user, "user_password").equals(r.get("user_password"));
        return valid ? SocietyServer.ok("Login is valid.") : SocietyServer.fail("Your login is no longer valid. Please log in again.");
    }

    /** "200" when version_app is the newest version code; otherwise the message names the newer version. */
    private static JsonObject version(SocietyServer s, SocietyServer.Request r) {
        JsonObject latest = null;
        for (JsonObject v : s.data().rows("app_versions")) {
            if (latest == null || Integer.parseInt(str(v, "version_code")) > Integer.parseInt(str(latest, "version_code"))) {
                latest = v;
            }
        }
        int app;
        try {
            app = Integer.parseInt(r.get("version_app").trim());
        } catch (NumberFormatException e) {
            return SocietyServer.fail("Unknown app version.");
        }
        if (latest == null || app >= Integer.parseInt(str(latest, "version_code"))) {
            return SocietyServer.ok("You have the latest version.");
        }
        return SocietyServer.fail("Version " + str(latest, "version_name") + " of the app is available. Please update.");
    }

    /** The society's notices as an HTML page, newest first. */
    private static String noticePage(SocietyServer s, SocietyServer.Request r) {
        List<JsonObject> rows = s.data().where("notices", "society_id", r.get("society_id"));
        rows.sort((a, b) -> str(b, "notice_date").compareTo(str(a, "notice_date")));
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Notice Board</title></head><body>");
        if (rows.isEmpty()) html.append("<p>No notices.</p>");
        for (JsonObject n : rows) {
            html.append("<div class=\"notice\"><h3>").append(esc(str(n, "notice_title"))).append("</h3><small>")
                    .append(esc(str(n, "notice_date"))).append("</small><p>")
                    .append(esc(str(n, "notice_description"))).append("</p></div>");
        }
        return html.append("</body></html>").toString();
    }

    /** The society's documents (user_id "0") and this user's own, with absolute URLs. */
    private static JsonObject documents(SocietyServer s, SocietyServer.Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject d : s.data().where("documents", "society_id", r.get("society_id"))) {
            if (!str(d, "user_id").equals("0") && !str(d, "user_id").equals(r.get("user_id"))) continue;
            JsonObject item = Data.copy(d, "document_id", "ducument_name");
            item.addProperty("document_file", s.url(str(d, "document_file")));
            list.add(item);
        }
        return SocietyServer.list("list", list, "Documents found.", "No documents found.");
    }

    /** One document as an HTML page. */
    private static String documentPage(SocietyServer s, SocietyServer.Request r) {
        JsonObject d = s.data().find("documents", "document_id", r.get("document_id"));
        if (d == null) return "<!DOCTYPE html><html><body><p>Document not found.</p></body></html>";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(str(d, "ducument_name"))
                + "</title></head><body><h2>" + esc(str(d, "ducument_name")) + "</h2><p>"
                + esc(str(d, "document_text")).replace("\n", "<br>") + "</p></body></html>";
    }
}
