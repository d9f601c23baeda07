/*
 * Walks the sign-up flow from login to the society choice, the one-time code sent by SMS, and the
 * owner or tenant choice. It then fills the registration form, picks a unit in
 * SelectBlockActivity, saves and logs in. The tests chain openRegistration, fillForm, addMember
 * and pickUnit; pickUnit runs the picker by hand and feeds its result back to the form. Results
 * are checked in the server's users, units, family_members and sms_outbox tables. The last test
 * checks the unit picker on its own: rebound rows, recreation and an unreachable server.
 */
package com.Callavo.bms;

import static com.Callavo.bms.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.Callavo.bms.activity.ChooseUserTypeActivity;
import com.Callavo.bms.activity.LoginActivity;
import com.Callavo.bms.activity.RegistrationActivity;
import com.Callavo.bms.activity.SelectBlockActivity;
import com.Callavo.bms.activity.SelectSocietyActivity;
import com.Callavo.bms.utility.PreferenceManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import societyserver.Data;
import societyserver.SocietyServer;

/** Society, one-time code, owner/tenant, unit, registration, then login. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /**
     * The mobile used for the code, the form and the login; the tests look the new user up by it.
     */
    private static final String MOBILE = "9000000001";
    private final SocietyServer server = server();

    /**
     * Waits for row pos to be shown, taps it, then settles the work the tap started.
     */
    private static void tapRow(RecyclerView list, int pos) {
        shownRow(list, pos).performClick();
        settle();
    }

    /** Login "Register" -> society -> code -> owner/tenant -> registration form with the mobile given. */
    private RegistrationActivity openRegistration(boolean owner) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.txt_register).performClick();
        SelectSocietyActivity society = next(login, SelectSocietyActivity.class);
        tapRow(society.findViewById(R.id.recy_society), 0);
        type(society, R.id.et_mobile, MOBILE);
        society.findViewById(R.id.btn_send_otp).performClick();
        // Exactly one SMS row must exist: the code sent to MOBILE.
        waitFor(() -> server.data().rows("sms_outbox").size() == 1);
        settle();
        JsonObject sms = server.data().rows("sms_outbox").get(0);
        assertEquals(MOBILE, Data.str(sms, "send_sms_number"));
        // Takes the first run of four digits in the message as the code.
        Matcher code = Pattern.compile("(\\d{4})").matcher(Data.str(sms, "message"));
        assertTrue(code.find());

        // Types a code sure to differ from the real one: if the real code is "1111" it types
        // "2222", otherwise "1111".
        type(society, R.id.et_otp, code.group(1).equals("1111") ? "2222" : "1111");
        society.findViewById(R.id.btn_verify).performClick();
        settle();
        assertEquals("Wrong verification code.", lastToast());
        // The wrong code only shows a toast, and no next screen starts.
        assertNull(shadowOf(society).getNextStartedActivity());

        type(society, R.id.et_otp, code.group(1));
        society.findViewById(R.id.btn_verify).performClick();
        ChooseUserTypeActivity choose = next(society, ChooseUserTypeActivity.class);
        // owner true taps the owner button, false the rented one.
        choose.findViewById(owner ? R.id.owner : R.id.rented).performClick();
        RegistrationActivity reg = next(choose, RegistrationActivity.class);
        assertEquals(MOBILE, text(reg, R.id.et_mobile));
        return reg;
    }

    /** The unit picker: block B, then unit 102 (free); returns the result to the form. */
    private void pickUnit(RegistrationActivity reg, int floorPos, int unitPos) {
        reg.findViewById(R.id.et_owner_house).performClick();
        // The form starts the picker for a result. Taking that start from the for-result queue and
        // then from the plain queue means later peekNextStartedActivity checks see only what Save
        // starts.
        Intent forResult = shadowOf(reg).getNextStartedActivityForResult().intent;
        shadowOf(reg).getNextStartedActivity();
        // Robolectric does not launch a started activity, so the picker is built from the captured
        // intent.
        SelectBlockActivity block = Robolectric.buildActivity(SelectBlockActivity.class, forResult).setup().get();
        // Row 1 of the block list is block B; tapping it shows the floor and unit dialog.
        tapRow(block.findViewById(R.id.recy_block), 1);
        DialogFragment dialog = (DialogFragment) block.getSupportFragmentManager().findFragmentByTag("FliterFloorUnitFragment");
        RecyclerView floors = dialog.getDialog().findViewById(R.id.recyclerview_filterblock);
        // Within the dialog, floorPos picks the floor row and unitPos the unit in that floor's
        // grid.
        tapRow(shownRow(floors, floorPos).findViewById(R.id.recyclerview_blocknumaber), unitPos);
        // Hands the picker's result code and intent to the form as if the picker had returned.
        shadowOf(reg).receiveResult(forResult, shadowOf(block).getResultCode(), shadowOf(block).getResultIntent());
    }

    /**
     * Age and phone are fixed; only the name varies.
     */
    private static void addMember(RegistrationActivity reg, String name) {
        reg.findViewById(R.id.iv_add_member).performClick();
        Dialog member = ShadowDialog.getLatestDialog();
        type(member, R.id.et_member_name, name);
        type(member, R.id.et_age, "34");
        type(member, R.id.et_member_phone, "9000000002");
        member.findViewById(R.id.btn_add).performClick();
        settle();
    }

    private static void fillForm(RegistrationActivity reg) {
        type(reg, R.id.et_first_name, "Sunil");
        type(reg, R.id.et_last_name, "Rao");
        type(reg, R.id.et_email, "sunil.rao@example.com");
        type(reg, R.id.et_password, "sunil123");
        type(reg, R.id.et_previous_address, "5 Hill Road, Pune");
    }

    @Test
    public void ownerRegistersEndToEndThenLogsIn() {
        RegistrationActivity reg = openRegistration(true);
        fillForm(reg);
        // Floor 0, unit 1 is B-102, stored as unit_id "8".
        pickUnit(reg, 0, 1);
        assertEquals("B-102", text(reg, R.id.et_owner_house));

        addMember(reg, "Meera Rao");
        addMember(reg, "Extra Row");
        RecyclerView members = reg.findViewById(R.id.recy_member_family);
        // Removes the second member before saving, so only Meera Rao reaches the server.
        row(members, 1).findViewById(R.id.iv_remove).performClick();
        settle();
        assertEquals(1, members.getAdapter().getItemCount());

        reg.findViewById(R.id.tv_save123).performClick();
        // Save ends by starting LoginActivity, so the test waits for any started activity.
        waitFor(() -> shadowOf(reg).peekNextStartedActivity() != null);
        LoginActivity login = next(reg, LoginActivity.class);

        JsonObject user = server.data().find("users", "user_mobile", MOBILE);
        assertEquals("Sunil Rao", Data.str(user, "user_full_name"));
        // An owner is user_type "0", and the chosen unit moves to status "1".
        assertEquals("0", Data.str(user, "user_type"));
        assertEquals("8", Data.str(user, "unit_id"));
        assertEquals("1", Data.str(server.data().find("units", "unit_id", "8"), "unit_status"));
        List<JsonObject> family = server.data().where("family_members", "user_id", Data.str(user, "user_id"));
        assertEquals(1, family.size());
        assertEquals("Meera Rao", Data.str(family.get(0), "member_name"));

        submitLogin(login, MOBILE, "sunil123");
        PreferenceManager prefs = new PreferenceManager(login);
        waitFor(() -> prefs.isLoginSession() && login.isFinishing());
        // The login stores the unit in the preferences as "B-102".
        assertEquals("B-102", prefs.getBlockUnitName());
    }

    @Test
    public void emptyFieldAndTakenUnitAreRefused() {
        RegistrationActivity reg = openRegistration(true);
        reg.findViewById(R.id.tv_save123).performClick();
        settle();
        // Saving an empty form marks the first-name field with an error and starts nothing.
        assertNotNull(((EditText) reg.findViewById(R.id.et_first_name)).getError());
        assertNull(shadowOf(reg).peekNextStartedActivity());

        fillForm(reg);
        addMember(reg, "Meera Rao");
        pickUnit(reg, 0, 1);
        // Someone else takes unit 102 before Save.
        server.data().find("units", "unit_id", "8").addProperty("unit_status", "4");
        // With unit 8 at status "4", Save is refused: a toast, no user row and no next screen.
        reg.findViewById(R.id.tv_save123).performClick();
        waitFor(() -> "This unit is already taken. Please select another unit.".equals(lastToast()));
        assertNull(server.data().find("users", "user_mobile", MOBILE));
        assertNull(shadowOf(reg).peekNextStartedActivity());

        // A second try with another unit sends the member once.
        pickUnit(reg, 1, 1);
        // Floor 1, unit 1 is B-202, the unit with id "10" in the tenant test.
        reg.findViewById(R.id.tv_save123).performClick();
        waitFor(() -> shadowOf(reg).peekNextStartedActivity() != null);
        String userId = Data.str(server.data().find("users", "user_mobile", MOBILE), "user_id");
        List<JsonObject> family = server.data().where("family_members", "user_id", userId);
        assertEquals(1, family.size());
        assertEquals("Meera Rao", Data.str(family.get(0), "member_name"));
    }

    @Test
    public void tenantRegistrationSendsOwnerDetails() {
        RegistrationActivity reg = openRegistration(false);
        fillForm(reg);
        // A tenant's form also takes the owner's name, mobile and email, which end up on the
        // tenant's user row.
        type(reg, R.id.et_owner_name, "Kavita Joshi");
        type(reg, R.id.et_owner_mobile, "9822000009");
        type(reg, R.id.et_owner_email, "kavita@example.com");
        pickUnit(reg, 1, 1);
        reg.findViewById(R.id.tv_save123).performClick();
        waitFor(() -> shadowOf(reg).peekNextStartedActivity() != null);

        JsonObject user = server.data().find("users", "user_mobile", MOBILE);
        // A tenant is user_type "1", and the chosen unit 10 moves to status "3".
        assertEquals("1", Data.str(user, "user_type"));
        assertEquals("Kavita Joshi", Data.str(user, "owner_name"));
        assertEquals("9822000009", Data.str(user, "owner_mobile"));
        assertEquals("3", Data.str(server.data().find("units", "unit_id", "10"), "unit_status"));
    }

    /** The unit grid of floor floorPos in the unit dialog that block shows. */
    private static RecyclerView unitGrid(SelectBlockActivity block, int floorPos) {
        DialogFragment dialog = (DialogFragment) block.getSupportFragmentManager().findFragmentByTag("FliterFloorUnitFragment");
        return shownRow(dialog.getDialog().findViewById(R.id.recyclerview_filterblock), floorPos).findViewById(R.id.recyclerview_blocknumaber);
    }

    @Test
    public void unitPickerRecycledRowsRecreateAndNoServer() {
        // Starts the picker directly with societyId "1", without the registration form.
        Intent pick = new Intent(context(), SelectBlockActivity.class).putExtra("societyId", "1");
        ActivityController<SelectBlockActivity> block = Robolectric.buildActivity(SelectBlockActivity.class, pick).setup();
        tapRow(block.get().findViewById(R.id.recy_block), 1);
        RecyclerView ground = unitGrid(block.get(), 0); // block B: 101 is a defaulter's, 102 is free
        // free is the holder at adapter position 1 (unit 102), defaulter the holder at position 0
        // (unit 101).
        RecyclerView.ViewHolder free = ground.findViewHolderForAdapterPosition(1), defaulter = ground.findViewHolderForAdapterPosition(0);
        ((RecyclerView.Adapter) ground.getAdapter()).onBindViewHolder(free, 0); // recycled rows swap units
        ((RecyclerView.Adapter) ground.getAdapter()).onBindViewHolder(defaulter, 1);
        // After the swap, free shows 101, so tapping it must not finish the picker. The holder
        // that now shows 102 must have its number reset to text_dark.
        free.itemView.performClick();
        assertFalse(block.get().isFinishing());
        assertEquals(ContextCompat.getColor(block.get(), R.color.text_dark),
                ((TextView) defaulter.itemView.findViewById(R.id.textview_blocknumber)).getCurrentTextColor());

        block.recreate(); // e.g. a rotation while the unit dialog shows
        // After recreation, floor 1, unit 1 returns block B with id "2" and unit "202".
        tapRow(unitGrid(block.get(), 1), 1);
        Intent unit = shadowOf(block.get()).getResultIntent();
        assertEquals("B", unit.getStringExtra("blockName"));
        assertEquals("2", unit.getStringExtra("blockId"));
        assertEquals("202", unit.getStringExtra("BlockNo"));

        // A fresh picker whose block list is shown before the server is cut off, so only the unit
        // request fails.
        SelectBlockActivity offline = Robolectric.buildActivity(SelectBlockActivity.class, pick).setup().get();
        shownRow(offline.findViewById(R.id.recy_block), 1);
        serverUnreachable();
        tapRow(offline.findViewById(R.id.recy_block), 1);
        Dialog units = ((DialogFragment) offline.getSupportFragmentManager().findFragmentByTag("FliterFloorUnitFragment")).getDialog();
        // A failed unit load hides the dialog's progress bar and shows a toast.
        waitFor(() -> units.findViewById(R.id.ps_bar).getVisibility() == View.GONE && lastToast() != null);
    }
}
