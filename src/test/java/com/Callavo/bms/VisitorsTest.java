/*
 * Tests tile 3's Visitors tabs: page 0 holds visitors who arrived at the gate (accept, reject,
 * hold, delete) and page 1 expected visitors added, edited and deleted through one dialog. The
 * helpers open that dialog, fill its date and time with tomorrow at 10:30, and wait for a name to
 * appear in or leave the list. offlinePage cuts the server and gives the page a new connection, so
 * a later request fails. Results are checked in the server's own visitor rows through visitor(),
 * whose visitor_status values the tests compare (0 after adding, 5 after deleting an expected
 * visitor, 1 for accepted, 4 for rejected).
 */
package com.Callavo.bms;

import static com.Callavo.bms.AppTestSupport.*;
import static com.Callavo.bms.CommunityViews.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.Callavo.bms.activity.DashBoardActivity;
import com.Callavo.bms.network.RestCall;
import com.Callavo.bms.network.RestClient;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Calendar;

import societyserver.Data;
import societyserver.SocietyServer;

/** Expected visitors (add, edit, delete) and visitors who arrived at the gate. */
@RunWith(RobolectricTestRunner.class)
public class VisitorsTest {

    /**
     * Declaration order makes the server ready before loginOwner runs; both fields are made again
     * for each test.
     */
    private final SocietyServer server = server();
    private final DashBoardActivity dashboard = loginOwner();

    /**
     * Returns the server's row itself, so aPastTimeIsRefusedAndARefusedUpdateIsTold can change it
     * in place before the next request.
     */
    private JsonObject visitor(String name) {
        return server.data().find("visitors", "visitor_name", name);
    }

    /** Picks tomorrow at 10:30 in the dialog's date and time pickers. */
    private static void pickTomorrow(Dialog d) {
        Calendar day = Calendar.getInstance();
        // Counted from the current clock, so the pick is always in the future; add rolls over
        // month and year ends, e.g. 31 December gives 1 January of the next year.
        day.add(Calendar.DATE, 1);
        d.findViewById(R.id.et_visitor_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar and DatePickerDialog both count months from 0, so the month passes through
        // unchanged.
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the picker's callback fill the dialog's date field before the time picker opens.
        shadowOf(Looper.getMainLooper()).idle();
        d.findViewById(R.id.et_visitor_time).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(10, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Dialog addDialog(View v) {
        v.findViewById(R.id.fab_add_visitor).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private void waitForRow(View v, String text, boolean shown) {
        // Serves both ways: shown true waits for the name to appear, false for it to leave the
        // list.
        waitFor(() -> texts(v.findViewById(R.id.recy_visitro_list)).contains(text) == shown);
    }

    @Test
    public void addEditAndDeleteAnExpectedVisitor() {
        View v = tabPage(tapTile(dashboard, 3), 1, R.id.recy_visitro_list);
        // The list already holds an exited visitor before anything is added.
        assertTrue(texts(v.findViewById(R.id.recy_visitro_list)).contains("Exited.."));

        Dialog add = addDialog(v);
        // A padded single letter is refused before any request is sent.
        type(add, R.id.et_visitor_name, " R ");
        add.findViewById(R.id.btn_ok).performClick();
        assertEquals("Fill out visitor name", lastToast());

        add.findViewById(R.id.lin_add_photo).performClick(); // "Take Photo", and the camera answers
        takePhoto(dashboard);
        type(add, R.id.et_visitor_name, "Ravi Kumar");
        type(add, R.id.et_visitor_count, "2");
        pickTomorrow(add);
        add.findViewById(R.id.btn_ok).performClick();
        waitForRow(v, "Ravi Kumar", true);
        assertEquals("0", Data.str(visitor("Ravi Kumar"), "visitor_status"));
        // The photo taken above is stored with the visitor, so its profile is not empty.
        assertFalse(Data.str(visitor("Ravi Kumar"), "visitor_profile").isEmpty());

        Dialog second = addDialog(v); // no photo this time: none is sent
        type(second, R.id.et_visitor_name, "Sita Devi");
        type(second, R.id.et_visitor_count, "1");
        pickTomorrow(second);
        second.findViewById(R.id.btn_ok).performClick();
        waitForRow(v, "Sita Devi", true);
        assertEquals("", Data.str(visitor("Sita Devi"), "visitor_profile"));

        RecyclerView list = v.findViewById(R.id.recy_visitro_list);
        for (int i = 0; i < list.getChildCount(); i++) { // a recycled row of the exited visitor shows no exit lines
            View row = list.getChildAt(i);
            if (!text(row, R.id.tv_visitor_status).equals("Exited..")) assertEquals(View.GONE, row.findViewById(R.id.tv_visitor_exit_date).getVisibility());
        }
        // Row 0 is the visitor added last, Sita Devi, as the rename to Sita Rao below shows.
        row(list, 0).findViewById(R.id.iv_edit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("Update", ((android.widget.Button) edit.findViewById(R.id.btn_ok)).getText().toString());
        type(edit, R.id.et_visitor_name, "Sita Rao");
        type(edit, R.id.et_visitor_mobile, "9812345678");
        pickTomorrow(edit);
        edit.findViewById(R.id.btn_ok).performClick();
        waitForRow(v, "Sita Rao", true);
        assertEquals("9812345678", Data.str(visitor("Sita Rao"), "visitor_mobile"));

        row(list, 0).findViewById(R.id.iv_del).performClick();
        tapPositive();
        waitForRow(v, "Sita Rao", false);
        // Deleting hides the row, but the server keeps the visitor, with status 5.
        assertEquals("5", Data.str(visitor("Sita Rao"), "visitor_status"));
    }

    @Test
    public void acceptOneArrivedVisitorAndRejectAnother() {
        View v = tabPage(tapTile(dashboard, 3), 0, R.id.recy_arrived_list);
        RecyclerView list = v.findViewById(R.id.recy_arrived_list);
        // Row 0 is Meena Kulkarni and row 1 Suresh Courier, whose name the accept toast repeats.
        assertEquals("Meena Kulkarni", text(row(list, 0), R.id.tv_visitor_name));
        assertEquals("Arrived", text(row(list, 1), R.id.tv_visitor_status));

        row(list, 1).findViewById(R.id.btn_accept).performClick();
        // Waits for the list to be visible again as well as for the new status, not for the status
        // alone.
        waitFor(() -> list.getVisibility() == View.VISIBLE && text(row(list, 1), R.id.tv_visitor_status).equals("Accepted"));
        assertEquals("Suresh Courier accepted.", lastToast());
        row(list, 0).findViewById(R.id.btn_reject).performClick();
        waitFor(() -> list.getVisibility() == View.VISIBLE && text(row(list, 0), R.id.tv_visitor_status).equals("Rejected"));
        assertEquals("1", Data.str(visitor("Suresh Courier"), "visitor_status"));
        assertEquals("4", Data.str(visitor("Meena Kulkarni"), "visitor_status"));
        // Once decided, the row no longer shows its action buttons.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.lin_btns).getVisibility());
    }

    /** Taps OK in the picker shown last. */
    private static void pickShown() {
        tapPositive();
        // Lets the picker's callback run, which for a past time shows the refusal toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page at pos of the Visitors tabs, whose server connection (made when it opened) then reaches no server. */
    private Fragment offlinePage(int pos, int shownId) throws ReflectiveOperationException {
        Fragment tabs = tapTile(dashboard, 3);
        tabPage(tabs, pos, shownId);
        // The page itself, not the tabs fragment, holds the connection that is replaced below.
        Fragment page = tabs.getChildFragmentManager().getFragments().get(pos);
        serverUnreachable();
        Field call = page.getClass().getDeclaredField("call");
        call.setAccessible(true);
        // The page keeps the service it made when it opened, so after serverUnreachable a new one
        // is built and put into its private "call" field; if the class has no such field,
        // getDeclaredField throws and the test fails.
        call.set(page, RestClient.createService(RestCall.class));
        // Drops earlier toasts so the waits that follow see only the failure's own toast.
        ShadowToast.reset();
        return page;
    }

    /** A request that keeps failing is sent again a few times, then the loading dialog goes with a toast. */
    private static void waitForFailureToBeTold() {
        shadowOf(Looper.getMainLooper()).idle();
        // The idle above lets the loading dialog show, so the dialog read here is that one and not
        // the last picker.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing() && lastToast() != null);
    }

    @Test
    public void aPastTimeIsRefusedAndARefusedUpdateIsTold() {
        View v = tabPage(tapTile(dashboard, 3), 1, R.id.recy_visitro_list);
        Dialog add = addDialog(v);
        type(add, R.id.et_visitor_name, "Late Guest");
        type(add, R.id.et_visitor_count, "1");
        pickTomorrow(add);
        add.findViewById(R.id.et_visitor_date).performClick(); // today, then midnight: already past
        pickShown();
        add.findViewById(R.id.et_visitor_time).performClick();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(0, 0);
        pickShown();
        assertEquals("Wrong time selecetd", lastToast());
        add.findViewById(R.id.btn_ok).performClick();
        // The refused time leaves date and time unset, so OK is refused until they are picked
        // again.
        assertEquals("Select visitor date & time.", lastToast());

        pickTomorrow(add);
        add.findViewById(R.id.btn_ok).performClick();
        waitForRow(v, "Late Guest", true);
        // Changes the server's row in place to status 2, so the server refuses the update below.
        visitor("Late Guest").addProperty("visitor_status", "2"); // the gate lets the guest in meanwhile
        row(v.findViewById(R.id.recy_visitro_list), 0).findViewById(R.id.iv_edit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        type(edit, R.id.et_visitor_mobile, "9812345678");
        pickTomorrow(edit);
        edit.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> "Only a pending visitor can be changed.".equals(lastToast()));
    }

    @Test
    public void withoutTheServerAddAndDeleteOfAnExpectedVisitorAreTold() throws Exception {
        View v = offlinePage(1, R.id.recy_visitro_list).getView();
        Dialog add = addDialog(v);
        type(add, R.id.et_visitor_name, "Offline Guest");
        type(add, R.id.et_visitor_count, "1");
        pickTomorrow(add);
        add.findViewById(R.id.btn_ok).performClick();
        // Only that a toast is shown is checked, not its text.
        waitFor(() -> lastToast() != null);

        ShadowToast.reset();
        row(v.findViewById(R.id.recy_visitro_list), 0).findViewById(R.id.iv_del).performClick();
        tapPositive();
        waitForFailureToBeTold();
        // Anil Joshi's row keeps status 3, showing that the delete never reached the server.
        assertEquals("3", Data.str(visitor("Anil Joshi"), "visitor_status"));
    }

    @Test
    public void withoutTheServerHoldAndDeleteOfAnArrivedVisitorAreTold() throws Exception {
        RecyclerView list = offlinePage(0, R.id.recy_arrived_list).getView().findViewById(R.id.recy_arrived_list);
        row(list, 0).findViewById(R.id.btn_hold).performClick();
        waitForFailureToBeTold();

        ShadowToast.reset();
        row(list, 1).findViewById(R.id.iv_delete).performClick();
        tapPositive();
        waitForFailureToBeTold();
        // Suresh Courier keeps status 0 because neither the hold nor the delete reached the
        // server.
        assertEquals("0", Data.str(visitor("Suresh Courier"), "visitor_status"));
    }
}
