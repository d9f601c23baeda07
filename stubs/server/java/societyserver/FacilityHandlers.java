/*
 * Society server stand-in, facilities: the society's facilities, one facility's details with its
 * booked days and this unit's booking, booking per person and month, and a unit's bookings.
 * Tables: facilities (facility_type "1" per person/month, else per day), facility_bookings
 * (payment_status "0" paid, "1" unpaid). Stored dates are yyyy-MM-dd; answers give dd-MM-yyyy.
 * A per-day booking is made by a successful payment (MoneyHandlers.payUmoney).
 */
package societyserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;

import static societyserver.Data.str;

final class FacilityHandlers {

    private FacilityHandlers() {
    }

    static void register(SocietyServer s) {
        s.on("get_facility_controller.php", "getFacility", r -> facilities(s, r));
        s.on("get_facility_controller.php", "getFullFacilityDetails", r -> details(s, r));
        s.on("get_facility_controller.php", "BookPersonFacility", r -> bookPersons(s, r));
        s.on("get_my_facility_controller.php", "getFacility", r -> myBookings(s, r));
    }

    private static JsonObject facilities(SocietyServer s, SocietyServer.Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject f : s.data().where("facilities", "society_id", r.get("society_id"))) {
            JsonObject item = Data.copy(f, "facility_id", "facility_name");
            item.addProperty("facility_photo", s.url(str(f, "facility_photo")));
            list.add(item);
        }
        return SocietyServer.list("facility", list, "Facilities found.", "No facilities found.");
    }

    /** facility_status "1" when unit_name holds a booking that has not ended; person_count counts those persons. */
    private static JsonObject details(SocietyServer s, SocietyServer.Request r) {
        JsonObject f = s.data().find("facilities", "facility_id", r.get("facility_id"));
        if (f == null) return SocietyServer.fail("Facility not found.");
        JsonObject out = Data.copy(f, SocietyServer.ok("Facility found."), "facility_id", "society_id", "facility_name",
                "facility_type", "facility_amount", "person_limit", "balancesheet_id");
        out.addProperty("facility_photo", s.url(str(f, "facility_photo")));
        String status = "0", bookedDate = "";
        int persons = 0;
        JsonArray days = new JsonArray();
        for (JsonObject b : s.data().where("facility_bookings", "facility_id", str(f, "facility_id"))) {
            if (LocalDate.parse(str(b, "booking_expire_date")).isBefore(LocalDate.now())) continue;
            persons += MoneyHandlers.number(str(b, "no_of_person")).intValue();
            if (str(b, "unit_name").equals(r.get("unit_name"))) {
                status = "1";
                bookedDate = shown(str(b, "booked_date"));
            }
            JsonObject day = new JsonObject();
            day.addProperty("booked_date", shown(str(b, "booked_date")));
            day.addProperty("unit_name", str(b, "unit_name"));
            day.addProperty("book_status", str(b, "book_status"));
            days.add(day);
        }
        out.addProperty("person_count", String.valueOf(persons));
        out.addProperty("facility_status", status);
        out.addProperty("booked_date", bookedDate);
        out.add("facilitybookDate", days);
        return out;
    }

    /** Books persons for months from facility_book_date; unpaid until paid at the office. */
    private static JsonObject bookPersons(SocietyServer s, SocietyServer.Request r) {
        JsonObject f = s.data().find("facilities", "facility_id", r.get("facility_id"));
        if (f == null || !str(f, "facility_type").equals("1")) return SocietyServer.fail("Facility not found.");
        int persons, months;
        LocalDate start;
        try {
            persons = Integer.parseInt(r.get("no_of_person").trim());
            months = Integer.parseInt(r.get("no_of_month").trim());
            start = LocalDate.parse(r.get("facility_book_date"));
        } catch (NumberFormatException | DateTimeParseException e) {
            return SocietyServer.fail("Enter the number of persons and months.");
        }
        if (persons < 1 || months < 1) return SocietyServer.fail("Enter the number of persons and months.");
        int taken = 0;
        for (JsonObject b : s.data().where("facility_bookings", "facility_id", str(f, "facility_id"))) {
            if (!LocalDate.parse(str(b, "booking_expire_date")).isBefore(start)) {
                taken += MoneyHandlers.number(str(b, "no_of_person")).intValue();
            }
        }
        int left = Integer.parseInt(str(f, "person_limit")) - taken;
        if (persons > left) return SocietyServer.fail("Only " + Math.max(left, 0) + " places are left.");
        BigDecimal amount = MoneyHandlers.number(str(f, "facility_amount")).multiply(BigDecimal.valueOf((long) persons * months));
        JsonObject b = booking(s, r, start.toString(), start.plusMonths(months).toString());
        b.addProperty("no_of_person", String.valueOf(persons));
        b.addProperty("no_of_month", String.valueOf(months));
        b.addProperty("receive_amount", MoneyHandlers.plain(amount));
        b.addProperty("payment_status", "1");
        b.addProperty("payment_received_date", "");
        return SocietyServer.ok(str(f, "facility_name") + " booked for " + persons + " persons, " + months
                + " months: \u20B9 " + MoneyHandlers.plain(amount) + " to pay.");
    }

    /** Records a paid per-day booking from a payment request; returns an error text, or null when booked. */
    static String bookDay(SocietyServer s, SocietyServer.Request r) {
        JsonObject f = s.data().find("facilities", "facility_id", r.get("facility_id"));
        if (f == null) return "Facility not found.";
        LocalDate day;
        try {
            day = LocalDate.parse(r.get("facility_book_date"));
        } catch (DateTimeParseException e) {
            return "Pick a date.";
        }
        for (JsonObject b : s.data().where("facility_bookings", "facility_id", str(f, "facility_id"))) {
            if (str(b, "booked_date").equals(day.toString())) return str(f, "facility_name") + " is already booked on " + shown(day.toString()) + ".";
        }
        JsonObject b = booking(s, r, day.toString(), day.toString());
        b.addProperty("unit_name", r.get("payment_address"));
        b.addProperty("no_of_person", r.get("no_of_person"));
        b.addProperty("no_of_month", "");
        b.addProperty("receive_amount", r.get("transection_amount"));
        b.addProperty("payment_status", "0");
        b.addProperty("payment_received_date", LocalDate.now().toString());
        return null;
    }

    private static JsonObject booking(SocietyServer s, SocietyServer.Request r, String from, String to) {
        JsonObject b = new JsonObject();
        b.addProperty("booking_id", "");
        b.addProperty("facility_id", r.get("facility_id"));
        b.addProperty("society_id", r.get("society_id"));
        b.addProperty("unit_id", r.get("unit_id"));
        b.addProperty("unit_name", r.get("unit_name"));
        b.addProperty("booked_date", from);
        b.addProperty("booking_expire_date", to);
        b.addProperty("book_status", "1");
        return s.data().insert("facility_bookings", "booking_id", b);
    }

    private static JsonObject myBookings(SocietyServer s, SocietyServer.Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject b : s.data().where("facility_bookings", "unit_id", r.get("unit_id"))) {
            JsonObject f = s.data().find("facilities", "facility_id", str(b, "facility_id"));
            JsonObject item = b.deepCopy();
            item.addProperty("booked_date", shown(str(b, "booked_date")));
            item.addProperty("booking_expire_date", shown(str(b, "booking_expire_date")));
            item.addProperty("facility_name", str(f, "facility_name"));
            item.addProperty("facility_amount", str(f, "facility_amount"));
            item.addProperty("facility_photo", s.url(str(f, "facility_photo")));
            item.addProperty("balancesheet_id", str(f, "balancesheet_id"));
            list.add(item);
        }
        return SocietyServer.list("booking", list, "Bookings found.", "No bookings yet.");
    }

    private static String shown(String date) {
        return date.isEmpty() ? "" : LocalDate.parse(date).format(Data.SHOWN);
    }
}
