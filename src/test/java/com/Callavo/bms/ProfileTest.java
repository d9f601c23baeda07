/*
 * Exercises the profile fragment behind dashboard tile 13 as the logged-in owner with user_id 1.
 * It covers editing the name, adding and deleting family members and emergency contacts, the flat
 * and owner/tenant switches, and changing the password. Each test checks both the server's tables
 * and the values kept in PreferenceManager. JUnit builds a new instance for each test, so the
 * fields log in and open the profile afresh every time.
 */
package com.Callavo.bms;

import static com.Callavo.bms.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.Checkable;

import androidx.recyclerview.widget.RecyclerView;

import com.Callavo.bms.activity.ChangePasswordActivity;
import com.Callavo.bms.activity.DashBoardActivity;
import com.Callavo.bms.activity.LoginActivity;
import com.Callavo.bms.fragment.ProfileFragment;
import com.Callavo.bms.utility.PreferenceManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import societyserver.Data;
import societyserver.SocietyServer;

/** The profile screen (dashboard tile 13) and change password. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Fields initialize top to bottom, so the dashboard exists before the tile is tapped and
     * before the PreferenceManager that reads it is built.
     */
    private final SocietyServer server = server();
    private final DashBoardActivity dashboard = loginOwner();
    private final View profile = ((ProfileFragment) tapTile(dashboard, 13)).getView();
    private final PreferenceManager prefs = new PreferenceManager(dashboard);

    private JsonObject owner() {
        return server.data().find("users", "user_id", "1");
    }

    private void save() {
        profile.findViewById(R.id.tv_save).performClick();
        // Saving leaves edit mode, which disables the first-name field; waiting on that tells the
        // helper the save has finished.
        waitFor(() -> !profile.findViewById(R.id.et_first_name).isEnabled());
    }

    /**
     * Taps the icon view inside the row at pos of the RecyclerView with id list.
     */
    private void tapInRow(int list, int pos, int icon) {
        row(profile.findViewById(list), pos).findViewById(icon).performClick();
    }

    @Test
    public void editNameAndSaveReloadsProfile() {
        profile.findViewById(R.id.imgEditProfile).performClick();
        type(profile, R.id.et_first_name, "Rahul K");
        save();
        // Only the first name changed, so the stored full name becomes "Rahul K" plus the existing
        // last name "Sharma", and the preferences hold the same value.
        assertEquals("Rahul K Sharma", Data.str(owner(), "user_full_name"));
        assertEquals("Rahul K", text(profile, R.id.et_first_name));
        assertEquals("Rahul K Sharma", prefs.getUserName());
    }

    /** Kabir Sharma as a family member and Dr Nair as an emergency contact, added in edit mode, not saved. */
    private void addMemberAndContact() {
        profile.findViewById(R.id.imgEditProfile).performClick();
        profile.findViewById(R.id.iv_add_member).performClick();
        Dialog member = ShadowDialog.getLatestDialog();
        type(member, R.id.et_member_name, "Kabir Sharma");
        type(member, R.id.et_age, "8");
        type(member, R.id.et_member_phone, "9876500099");
        member.findViewById(R.id.btn_add).performClick();
        profile.findViewById(R.id.iv_add_emergency_memb).performClick();
        Dialog contact = ShadowDialog.getLatestDialog();
        type(contact, R.id.et_emergency_name, "Dr Nair");
        type(contact, R.id.et_number, "9876500088");
        contact.findViewById(R.id.btn_emergency_add).performClick();
    }

    @Test
    public void addAndDeleteFamilyMemberAndEmergencyContact() {
        addMemberAndContact();
        save();
        // The member dialog never sets a relation, yet the saved row carries "Father".
        assertEquals("Father", Data.str(server.data().find("family_members", "member_name", "Kabir Sharma"), "member_relation_name"));
        assertEquals("1", Data.str(server.data().find("emergency_contacts", "person_name", "Dr Nair"), "user_id"));
        // Three rows for user 1: the two already stored plus Kabir Sharma, who is the third row
        // (position 2) in the family list tapped below; Dr Nair is contact position 1.
        assertEquals(3, server.data().where("family_members", "user_id", "1").size());

        tapInRow(R.id.recy_member_family, 2, R.id.iv_remove);
        tapInRow(R.id.recy_emergency_num, 1, R.id.iv_delete);
        waitFor(() -> server.data().find("family_members", "member_name", "Kabir Sharma") == null
                && server.data().find("emergency_contacts", "person_name", "Dr Nair") == null);
        // Once the server rows are gone, settle lets the lists redraw before their counts are
        // read: 2 members and 1 contact remain.
        settle();
        assertEquals(2, ((RecyclerView) profile.findViewById(R.id.recy_member_family)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) profile.findViewById(R.id.recy_emergency_num)).getAdapter().getItemCount());
    }

    /** Rows added since the profile loaded are not in the cached lists, yet can be deleted before a save. */
    @Test
    public void deleteRowsAddedButNotSaved() {
        addMemberAndContact();
        // Settles first so the new rows are bound and their delete icons can be tapped; the wait
        // then expects the same counts as after a saved delete.
        settle();
        tapInRow(R.id.recy_member_family, 2, R.id.iv_remove);
        tapInRow(R.id.recy_emergency_num, 1, R.id.iv_delete);
        RecyclerView family = profile.findViewById(R.id.recy_member_family);
        RecyclerView contacts = profile.findViewById(R.id.recy_emergency_num);
        waitFor(() -> family.getAdapter().getItemCount() == 2 && contacts.getAdapter().getItemCount() == 1);
    }

    @Test
    public void flatSwitchGoesBackWithoutServer() {
        // Goes back to the dashboard and reopens the tile only after the server is cut off, so the
        // new profile view meets an unreachable server.
        dashboard.onBackPressed();
        settle();
        serverUnreachable();
        Checkable home = tapTile(dashboard, 13).getView().findViewById(R.id.switchhome);
        home.toggle();
        // With no server, the switch is expected to end unchecked and the stored unit_status to
        // stay "1".
        waitFor(() -> !home.isChecked());
        assertEquals("1", prefs.getKeyValueString("unit_status"));
    }

    @Test
    public void closeAndReopenFlatThenRentItOut() {
        View home = profile.findViewById(R.id.switchhome);
        home.performClick();
        // One tap sets unit 1 to status "5" on the server, and after settle the preferences hold
        // the same value; a second tap returns both to "1".
        waitFor(() -> "5".equals(Data.str(server.data().find("units", "unit_id", "1"), "unit_status")));
        settle();
        assertEquals("5", prefs.getKeyValueString("unit_status"));
        home.performClick();
        waitFor(() -> "1".equals(Data.str(server.data().find("units", "unit_id", "1"), "unit_status")));
        settle();
        assertEquals("1", prefs.getKeyValueString("unit_status"));

        // The owner/tenant switch still answers after the flat switch.
        profile.findViewById(R.id.switch1).performClick();
        settle();
        // Confirms the dialog the owner/tenant switch opens, after which the tenant form dialog
        // appears.
        tapPositive();
        settle();
        Dialog tenant = ShadowDialog.getLatestDialog();
        type(tenant, R.id.etFristname, "Arjun");
        type(tenant, R.id.etlastname, "Kapoor");
        type(tenant, R.id.etEmail, "arjun@example.com");
        type(tenant, R.id.etMobile, "9000000077");
        tenant.findViewById(R.id.BtnAddSave).performClick();
        // Saving the tenant finishes the dashboard and starts LoginActivity with the session
        // cleared.
        waitFor(dashboard::isFinishing);

        assertEquals(LoginActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        assertFalse(prefs.isLoginSession());
        JsonObject renter = server.data().find("users", "user_mobile", "9000000077");
        // The new user is stored as type "1" with the logged-in owner's name. Unit 1 moves to
        // status "3", and an SMS row goes to the tenant's mobile.
        assertEquals("1", Data.str(renter, "user_type"));
        assertEquals("Rahul Sharma", Data.str(renter, "owner_name"));
        assertEquals("3", Data.str(server.data().find("units", "unit_id", "1"), "unit_status"));
        assertEquals("9000000077", Data.str(server.data().find("sms_outbox", "send_sms_number", "9000000077"), "send_sms_number"));
    }

    @Test
    public void changePasswordRefusesWrongOldThenLogsOutAndNewOneLogsIn() {
        profile.findViewById(R.id.tv_change_pass).performClick();
        ChangePasswordActivity change = next(dashboard, ChangePasswordActivity.class);
        type(change, R.id.et_user_old_pass, "wrong-pass");
        type(change, R.id.et_user_new_pass, "rahul999");
        type(change, R.id.et_user_con_pass, "rahul999");
        change.findViewById(R.id.btn_submit_next).performClick();
        // A wrong old password only shows a toast; the stored password stays OWNER_PASSWORD.
        waitFor(() -> "Old password is wrong.".equals(lastToast()));
        assertEquals(OWNER_PASSWORD, Data.str(owner(), "user_password"));

        // The new and confirm fields keep "rahul999", so only the old password is retyped.
        type(change, R.id.et_user_old_pass, OWNER_PASSWORD);
        change.findViewById(R.id.btn_submit_next).performClick();
        // A successful change finishes the activity and ends the session; logging in with the new
        // password then opens a session again.
        waitFor(change::isFinishing);
        assertFalse(prefs.isLoginSession());
        LoginActivity login = next(change, LoginActivity.class);
        submitLogin(login, OWNER_MOBILE, "rahul999");
        waitFor(() -> prefs.isLoginSession() && login.isFinishing());
    }
}
