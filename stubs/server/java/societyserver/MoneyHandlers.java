/*
 * Society server stand-in, money area: a unit's bills and maintenance dues by month, sending
 * meter units, the PayUMoney merchant details, payment hash and payment record, the receipt page,
 * and the society's balance sheets with their income and expenses. Tables: receive_bills,
 * receive_maintenance, merchants, payu_payments, balancesheets, expenses (dates are yyyy-MM-dd).
 * A sheet's balance is its opening balance plus every payment made into it (paid bills and
 * maintenance, paid facility bookings) minus its expenses.
 */
package societyserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.DateFormatSymbols;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static societyserver.Data.copy;
import static societyserver.Data.str;
import static societyserver.SocietyServer.esc;

final class MoneyHandlers {

    private MoneyHandlers() {
    }

    static void register(SocietyServer s) {
        s.on("bill_controller.php", "getBill", r -> bills(s, r));
        s.on("bill_controller.php", "addBillUnit", r -> addBillUnit(s, r));
        s.on("maintenance_controller.php", "getMaintenance", r -> maintenance(s, r));
        s.on("payumoney_controller.php", "getMerchantDetails", r -> merchant(s, r));
        s.on("payumoney_controller.php", "payUmoney", r -> payUmoney(s, r));
        s.on("hash_key.php", null, r -> hash(s, r));
        s.on("apAdmin/paymentReceiptAndroid.php", null, r -> receipt(s, r));
        s.on("balancesheet_controller.php", "balancesheet_master", r -> sheets(s, r));
        s.on("balancesheet_controller.php", "balancesheet_recode", r -> income(s, r));
        s.on("balancesheet_controller.php", "getExpenses", r -> expenses(s, r));
    }

    private static final String[] BILL_KEYS = {"bill_master_id", "receive_bill_id", "bill_payment_type", "bill_payment_date",
            "bill_name", "bill_description", "bill_amount", "bill_genrate_date", "bill_end_date", "no_of_unit", "unit_price",
            "receive_bill_receipt_photo", "receive_bill_status", "auto_bill_number", "prev_unit", "current_unit", "balancesheet_id"};

    private static final String[] MAINTENANCE_KEYS = {"receive_maintenance_id", "maintenance_id", "maintenance_name",
            "maintenance_description", "maintence_amount", "created_date", "end_date", "receive_maintenance_status",
            "receive_maintenance_date", "balancesheet_id"};

    private static JsonObject bills(SocietyServer s, SocietyServer.Request r) {
        JsonArray bill = new JsonArray();
        for (JsonObject row : s.data().where("receive_bills", "unit_id", r.get("unit_id"))) {
            if (!inMonth(str(row, "bill_genrate_date"), r)) continue;
            JsonObject item = copy(row, BILL_KEYS);
            // the invoice hands unit_photo to Picasso, which takes null but not ""
            String photo = str(row, "unit_photo");
            item.addProperty("unit_photo", photo.isEmpty() ? null : s.url(photo));
            bill.add(item);
        }
        return SocietyServer.list("bill", bill, "Bills found.", "No bills for this month.");
    }

    /** Stores the meter reading and its photo; the bill then waits for the office ("1"). */
    private static JsonObject addBillUnit(SocietyServer s, SocietyServer.Request r) {
        JsonObject row = s.data().find("receive_bills", "receive_bill_id", r.get("receive_bill_id"));
        if (row == null) return SocietyServer.fail("Bill not found.");
        if (!str(row, "receive_bill_status").equals("0")) return SocietyServer.fail("Units are already sent for this bill.");
        BigDecimal units;
        try {
            units = new BigDecimal(r.get("no_of_unit").trim());
        } catch (NumberFormatException e) {
            return SocietyServer.fail("Enter the number of units.");
        }
        String photo = s.saveImage(r.get("unit_photo"));
        if (photo.isEmpty()) return SocietyServer.fail("Add a photo of the meter.");
        row.addProperty("no_of_unit", plain(units));
        row.addProperty("current_unit", plain(number(str(row, "prev_unit")).add(units)));
        row.addProperty("bill_amount", plain(units.multiply(number(str(row, "unit_price")))));
        row.addProperty("unit_photo", photo);
        row.addProperty("receive_bill_status", "1");
        return SocietyServer.ok(str(row, "bill_name") + " units sent.");
    }

    private static JsonObject maintenance(SocietyServer s, SocietyServer.Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject row : s.data().where("receive_maintenance", "unit_id", r.get("unit_id"))) {
            if (inMonth(str(row, "created_date"), r)) list.add(copy(row, MAINTENANCE_KEYS));
        }
        return SocietyServer.list("maintenance", list, "Maintenance found.", "No maintenance for this month.");
    }

    /** The merchant's key and id; its salt stays here, for the hash that hash_key.php makes. */
    private static JsonObject merchant(SocietyServer s, SocietyServer.Request r) {
        JsonObject m = s.data().find("merchants", "society_id", r.get("society_id"));
        if (m == null) return SocietyServer.fail("Online payment is not set up for this society.");
        return copy(m, SocietyServer.ok("Merchant details found."), "merchant_key", "merchant_id");
    }

    /** PayU's request hash: sha512(key|txnid|amount|productinfo|firstname|email|udf1..udf5||||||salt). */
    private static JsonObject hash(SocietyServer s, SocietyServer.Request r) throws Exception {
        JsonObject m = s.data().find("merchants", "merchant_key", r.get("key"));
        JsonObject out = new JsonObject();
        if (m == null) {
            out.addProperty("payment_hash", "");
            return out;
        }
        StringBuilder text = new StringBuilder();
        for (String k : new String[]{"key", "txnid", "amount", "productinfo", "firstname", "email", "udf1", "udf2", "udf3", "udf4", "udf5"}) {
            text.append(r.get(k)).append('|');
        }
        text.append("|||||").append(str(m, "salt_key"));
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-512").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        out.addProperty("payment_hash", hex.toString());
        return out;
    }

    /** Records a successful gateway payment: type "1" bill, "0" maintenance, "2" facility booking. */
    private static JsonObject payUmoney(SocietyServer s, SocietyServer.Request r) {
        if (!r.get("payment_status").equalsIgnoreCase("success")) return SocietyServer.fail("The payment did not go through.");
        Data d = s.data();
        String today = LocalDate.now().toString();
        String message;
        switch (r.get("payment_for_type")) {
            case "1": {
                JsonObject bill = d.find("receive_bills", "receive_bill_id", r.get("receive_bill_id"));
                if (bill == null) return SocietyServer.fail("Bill not found.");
                if (str(bill, "receive_bill_status").equals("3")) return SocietyServer.fail("This bill is already paid.");
                bill.addProperty("receive_bill_status", "3");
                bill.addProperty("bill_payment_date", today);
                bill.addProperty("bill_payment_type", "Online");
                bill.addProperty("payment_txnid", r.get("payment_txnid"));
                message = str(bill, "bill_name") + " bill paid.";
                break;
            }
            case "0": {
                JsonObject due = d.find("receive_maintenance", "receive_maintenance_id", r.get("receive_bill_id"));
                if (due == null) return SocietyServer.fail("Maintenance not found.");
                if (str(due, "receive_maintenance_status").equals("1")) return SocietyServer.fail("This maintenance is already paid.");
                due.addProperty("receive_maintenance_status", "1");
                due.addProperty("receive_maintenance_date", today);
                due.addProperty("payment_type", "Online");
                due.addProperty("payment_txnid", r.get("payment_txnid"));
                message = str(due, "maintenance_name") + " paid.";
                break;
            }
            case "2": {
                String error = FacilityHandlers.bookDay(s, r);
                if (error != null) return SocietyServer.fail(error);
                message = "Facility booked for " + r.get("facility_book_date") + ".";
                break;
            }
            default:
                return SocietyServer.fail("Unknown payment.");
        }
        JsonObject payment = new JsonObject();
        for (String k : new String[]{"society_id", "user_id", "unit_id", "payment_for_type", "payment_for_name", "payuMoneyId",
                "payment_txnid", "payment_firstname", "payment_lastname", "payment_email", "payment_phone", "transection_amount",
                "receive_bill_id", "balancesheet_id", "facility_id"}) {
            payment.addProperty(k, r.get(k));
        }
        payment.addProperty("payment_date", today);
        d.insert("payu_payments", "payment_id", payment);
        return SocietyServer.ok(message);
    }

    /** The receipt page of one paid bill (type B) or maintenance (type M) of the unit. */
    private static String receipt(SocietyServer s, SocietyServer.Request r) {
        Data d = s.data();
        boolean bill = r.get("type").equalsIgnoreCase("B");
        JsonObject row = bill ? d.find("receive_bills", "receive_bill_id", r.get("id"))
                : d.find("receive_maintenance", "receive_maintenance_id", r.get("id"));
        boolean paid = row != null && str(row, "unit_id").equals(r.get("unit_id"))
                && str(row, bill ? "receive_bill_status" : "receive_maintenance_status").equals(bill ? "3" : "1");
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>Payment receipt</title></head><body>");
        html.append("<h2>").append(esc(str(d.find("societies", "society_id", r.get("societyid")), "society_name"))).append("</h2>");
        if (!paid) {
            return html.append("<p>No payment found for this receipt.</p></body></html>").toString();
        }
        JsonObject user = d.find("users", "user_id", r.get("user_id"));
        html.append("<h3>Payment receipt</h3><table>");
        cell(html, "Receipt no.", (bill ? "B-" : "M-") + r.get("id"));
        cell(html, "Resident", str(user, "user_full_name"));
        cell(html, "Unit", unitName(d, r.get("unit_id")));
        cell(html, "For", str(row, bill ? "bill_name" : "maintenance_name"));
        cell(html, "Amount", "\u20B9 " + str(row, bill ? "bill_amount" : "maintence_amount"));
        cell(html, "Paid on", str(row, bill ? "bill_payment_date" : "receive_maintenance_date"));
        cell(html, "Payment type", str(row, bill ? "bill_payment_type" : "payment_type"));
        cell(html, "Transaction", str(row, "payment_txnid"));
        return html.append("</table></body></html>").toString();
    }

    private static JsonObject sheets(SocietyServer s, SocietyServer.Request r) {
        JsonArray list = new JsonArray();
        BigDecimal cash = BigDecimal.ZERO;
        for (JsonObject sheet : s.data().where("balancesheets", "society_id", r.get("society_id"))) {
            BigDecimal balance = balance(s.data(), sheet);
            cash = cash.add(balance);
            JsonObject item = copy(sheet, "balancesheet_id", "balancesheet_name");
            item.addProperty("current_balance", plain(balance));
            list.add(item);
        }
        JsonObject out = list.size() > 0 ? SocietyServer.ok("Balance sheets found.") : SocietyServer.fail("No balance sheets found.");
        out.addProperty("cash_on_hand", plain(cash));
        out.add("balancesheet", list);
        return out;
    }

    /** The sheet's income entries of the month, oldest first, under the sheet as the first entry. */
    private static JsonObject income(SocietyServer s, SocietyServer.Request r) {
        JsonObject sheet = s.data().find("balancesheets", "balancesheet_id", r.get("balancesheet_id"));
        if (sheet == null || !str(sheet, "society_id").equals(r.get("society_id"))) {
            JsonObject out = SocietyServer.fail("Balance sheet not found.");
            out.add("balancesheet", new JsonArray());
            return out;
        }
        List<JsonObject> entries = new ArrayList<>();
        for (JsonObject e : incomes(s.data(), str(sheet, "balancesheet_id"))) {
            if (inMonth(date(e), r)) entries.add(e);
        }
        entries.sort(Comparator.comparing(MoneyHandlers::date));
        JsonArray master = new JsonArray();
        for (JsonObject e : entries) master.add(e);
        JsonObject item = copy(sheet, "balancesheet_id", "balancesheet_name");
        item.addProperty("current_balance", plain(balance(s.data(), sheet)));
        item.add("receive_maintenance_bill_master", master);
        JsonArray list = new JsonArray();
        list.add(item);
        JsonObject out = master.size() > 0 ? SocietyServer.ok("Income found.") : SocietyServer.fail("No income for this month.");
        out.add("balancesheet", list);
        return out;
    }

    private static JsonObject expenses(SocietyServer s, SocietyServer.Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject e : s.data().where("expenses", "balancesheet_id", r.get("balancesheet_id"))) {
            if (inMonth(str(e, "expenses_add_date"), r)) list.add(e.deepCopy());
        }
        return SocietyServer.list("expenses", list, "Expenses found.", "No expenses for this month.");
    }

    /** Every payment made into the sheet, as balancesheet_recode rows (type b bill, m maintenance, f facility). */
    private static List<JsonObject> incomes(Data d, String sheetId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : d.where("receive_bills", "balancesheet_id", sheetId)) {
            if (!str(b, "receive_bill_status").equals("3")) continue;
            JsonObject e = entry(d, "b", str(b, "bill_name"), str(b, "unit_id"), sheetId);
            e.addProperty("receive_bill_id", str(b, "receive_bill_id"));
            e.addProperty("bill_payment_date", str(b, "bill_payment_date"));
            e.addProperty("bill_amount", str(b, "bill_amount"));
            out.add(e);
        }
        for (JsonObject m : d.where("receive_maintenance", "balancesheet_id", sheetId)) {
            if (!str(m, "receive_maintenance_status").equals("1")) continue;
            JsonObject e = entry(d, "m", str(m, "maintenance_name"), str(m, "unit_id"), sheetId);
            e.addProperty("receive_maintenance_id", str(m, "receive_maintenance_id"));
            e.addProperty("receive_maintenance_date", str(m, "receive_maintenance_date"));
            e.addProperty("received_amount", str(m, "maintence_amount"));
            out.add(e);
        }
        for (JsonObject f : d.rows("facilities")) {
            if (!str(f, "balancesheet_id").equals(sheetId)) continue;
            for (JsonObject b : d.where("facility_bookings", "facility_id", str(f, "facility_id"))) {
                if (!str(b, "payment_status").equals("0")) continue;
                JsonObject e = entry(d, "f", str(f, "facility_name"), str(b, "unit_id"), sheetId);
                e.addProperty("receive_maintenance_date", str(b, "payment_received_date"));
                e.addProperty("received_amount", str(b, "receive_amount"));
                out.add(e);
            }
        }
        return out;
    }

    private static JsonObject entry(Data d, String type, String incomeFor, String unitId, String sheetId) {
        JsonObject e = new JsonObject();
        e.addProperty("type", type);
        e.addProperty("income_for", incomeFor);
        e.addProperty("block_name", unitName(d, unitId));
        e.addProperty("unit_id", unitId);
        e.addProperty("balancesheet_id", sheetId);
        return e;
    }

    private static String date(JsonObject entry) {
        return str(entry, str(entry, "type").equals("b") ? "bill_payment_date" : "receive_maintenance_date");
    }

    private static BigDecimal balance(Data d, JsonObject sheet) {
        String id = str(sheet, "balancesheet_id");
        BigDecimal balance = number(str(sheet, "opening_balance"));
        for (JsonObject e : incomes(d, id)) {
            balance = balance.add(number(str(e, str(e, "type").equals("b") ? "bill_amount" : "received_amount")));
        }
        for (JsonObject e : d.where("expenses", "balancesheet_id", id)) {
            balance = balance.subtract(number(str(e, "expenses_amount")));
        }
        return balance;
    }

    /** "A-101" for a unit: its block name and unit name. */
    static String unitName(Data d, String unitId) {
        JsonObject unit = d.find("units", "unit_id", unitId);
        if (unit == null) return "";
        return str(d.find("blocks", "block_id", str(unit, "block_id")), "block_name") + "-" + str(unit, "unit_name");
    }

    /** Whether a yyyy-MM-dd date lies in the request's month (a name such as "November", or 1-12) and year. */
    static boolean inMonth(String date, SocietyServer.Request r) {
        if (date.length() < 7) return false;
        return date.substring(0, 4).equals(r.get("year").trim()) && Integer.parseInt(date.substring(5, 7)) == month(r.get("month"));
    }

    private static int month(String text) {
        text = text.trim();
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            String[] names = DateFormatSymbols.getInstance(java.util.Locale.ENGLISH).getMonths();
            for (int i = 0; i < 12; i++) {
                if (text.length() >= 3 && names[i].toLowerCase().startsWith(text.toLowerCase())) return i + 1;
            }
            return 0;
        }
    }

    static BigDecimal number(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** A number as plain text without trailing zeros: "1250", "12.5". */
    static String plain(BigDecimal n) {
        return n.signum() == 0 ? "0" : n.stripTrailingZeros().toPlainString();
    }

    private static void cell(StringBuilder html, String label, String value) {
        html.append("<tr><th align=\"left\">").append(label).append("</th><td>").append(esc(value)).append("</td></tr>");
    }
}
