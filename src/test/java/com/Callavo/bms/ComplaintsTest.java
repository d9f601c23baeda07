/*
 * Exercises the unit's complaints: the list opened from dashboard tile 8, the AddComplain form for
 * new and reopened complaints, and deletion, checking both the screen and the server's complaints
 * table. openList, confirm and save wrap the steps the tests repeat. They open the list and wait
 * for an exact row count, accept a confirmation dialog, or press save and wait for the form to
 * finish. Failure tests make the server refuse a save or become unreachable, then assert that the
 * form's button bar and progress bar are back to idle and the form stays open. The last test
 * catches RxJava errors from a delete that is answered after the list has been left.
 */
package com.Callavo.bms;

import static com.Callavo.bms.AppTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.Callavo.bms.activity.AddComplain;
import com.Callavo.bms.activity.DashBoardActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import rx.plugins.RxJavaHooks;

import societyserver.SocietyServer;

/** The unit's complaints; add with a photo, reopen a closed one, delete one. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintsTest {

    private final SocietyServer server = server();

    /**
     * The wait ends only when the adapter holds exactly rows items; settling afterwards lets
     * layout create the row views that callers read with row().
     */
    private static RecyclerView openList(DashBoardActivity dashboard, int rows) {
        View root = tapTile(dashboard, 8).getView();
        RecyclerView list = root.findViewById(R.id.Re_Complains);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        settle();
        return list;
    }

    /**
     * Accepts the dialog on screen and lets the work it starts run before the caller goes on.
     */
    private static void confirm() {
        tapPositive();
        settle();
    }

    /**
     * The form finishing is the only sign that the save succeeded, so a refused save keeps this
     * wait from ending.
     */
    private static void save(AddComplain form) {
        form.findViewById(R.id.BtnComlainSave).performClick();
        waitFor(form::isFinishing);
    }

    @Test
    public void addComplaintWithPhotoIsListedAsOpen() throws Exception {
        DashBoardActivity dashboard = loginOwner();
        openList(dashboard, 2);
        dashboard.findViewById(R.id.FabAdd).performClick();
        AddComplain form = next(dashboard, AddComplain.class);
        type(form, R.id.etcomplainname, "Broken gate");
        type(form, R.id.etcomplaindescription, "Gate 1 does not close.");
        form.findViewById(R.id.lin_add_photo2).performClick();
        // Tapping the second photo slot starts a capture; takePhoto completes it, and the request
        // it answers must carry code 101.
        assertEquals(101, takePhoto(form).requestCode);
        save(form);

        // The newest complaint is the last row stored for unit 1.
        List<JsonObject> mine = server.data().where("complaints", "unit_id", "1");
        JsonObject added = mine.get(mine.size() - 1);
        assertEquals("Broken gate", added.get("compalain_title").getAsString());
        // The photo field holds a path beginning "files/upload_", which shows the picture was
        // uploaded with the form.
        assertTrue(added.get("complain_photo").getAsString().startsWith("files/upload_"));
        dashboard.onBackPressed();
        // After going back and reopening, the list has three rows and the new complaint comes
        // first, marked Open.
        View top = row(openList(dashboard, 3), 0);
        assertEquals("Broken gate", text(top, R.id.TvComplainName));
        assertEquals("Open", text(top, R.id.TvComaplainStatus));
    }

    @Test
    public void reopenClosedComplaintShowsReOpen() throws Exception {
        DashBoardActivity dashboard = loginOwner();
        // Row 1 of the two seeded rows is the closed complaint that carries the admin's reply.
        View closed = row(openList(dashboard, 2), 1);
        assertEquals("Close", text(closed, R.id.TvComaplainStatus));
        assertEquals("The lift was repaired on 05-03-2025.", text(closed, R.id.TvComaplainadminMsg));
        // Its edit icon asks for confirmation first; only after that does the form open, filled
        // with the old title.
        closed.findViewById(R.id.iv_edit).performClick();
        confirm();
        AddComplain form = next(dashboard, AddComplain.class);
        assertEquals("Lift not working", text(form, R.id.etcomplainname));
        type(form, R.id.etcomplaindescription, "It stopped again today.");
        save(form);

        // After saving, complaint 1 has status "2" on the server, which the reopened list shows as
        // Re-Open with the new description.
        assertEquals("2", server.data().find("complaints", "complain_id", "1").get("complain_status").getAsString());
        dashboard.onBackPressed();
        View reopened = row(openList(dashboard, 2), 1);
        assertEquals("Re-Open", text(reopened, R.id.TvComaplainStatus));
        assertEquals("It stopped again today.", text(reopened, R.id.TvComplainDesc));
    }

    @Test
    public void deleteAsksThenRemovesTheRow() throws Exception {
        DashBoardActivity dashboard = loginOwner();
        RecyclerView list = openList(dashboard, 2);
        // Row 0 is complaint 2; confirming its delete shrinks the list to one row and removes it
        // from the server.
        row(list, 0).findViewById(R.id.iv_delete).performClick();
        confirm();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertNull(server.data().find("complaints", "complain_id", "2"));
    }

    @Test
    public void emptyTitleIsRefused() throws Exception {
        loginOwner();
        // Ctag "0" opens the form for a new complaint, with no complaint extras.
        AddComplain form = Robolectric.buildActivity(AddComplain.class,
                new Intent(context(), AddComplain.class).putExtra("Ctag", "0")).setup().get();
        type(form, R.id.etcomplaindescription, "No title given.");
        form.findViewById(R.id.BtnComlainSave).performClick();
        settle();
        // The empty title gets an error, the form stays open, and the server still holds its three
        // seeded complaints, so nothing was sent.
        assertNotNull(((EditText) form.findViewById(R.id.etcomplainname)).getError());
        assertFalse(form.isFinishing());
        assertEquals(3, server.data().rows("complaints").size());
    }

    @Test
    public void refusedSaveBringsTheFormBack() throws Exception {
        loginOwner();
        // The form is opened to reopen complaint 1, and that complaint is then deleted on the
        // server, so the save is refused with "Complaint not found.".
        AddComplain form = Robolectric.buildActivity(AddComplain.class, new Intent(context(), AddComplain.class)
                .putExtra("CId", "1").putExtra("CName", "Lift not working").putExtra("CDesc", "Stuck")
                .putExtra("CPhoto", "").putExtra("Ctag", "1")).setup().get();
        server.data().delete("complaints", "complain_id", "1");
        form.findViewById(R.id.BtnComlainSave).performClick();
        waitFor(() -> "Complaint not found.".equals(lastToast()));
        // After the refusal, the save buttons are shown again and the spinner is hidden, so the
        // user can retry.
        assertEquals(View.VISIBLE, form.findViewById(R.id.relativelayourBtn).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.ps_bar).getVisibility());
        assertFalse(form.isFinishing());
    }

    @Test
    public void failedSaveBringsTheFormBack() throws Exception {
        loginOwner();
        // Both kinds of save run, reopening complaint 1 with "1" and adding with "0", and each
        // must fail and leave the form usable.
        for (String tag : new String[]{"1", "0"}) {
            AddComplain form = Robolectric.buildActivity(AddComplain.class, new Intent(context(), AddComplain.class)
                    .putExtra("CId", "1").putExtra("CPhoto", "").putExtra("Ctag", tag)).setup().get();
            type(form, R.id.etcomplainname, "Lift not working");
            type(form, R.id.etcomplaindescription, "Stuck");
            // The server becomes unreachable only after the form is built and filled, so just the
            // save request fails.
            serverUnreachable();
            form.findViewById(R.id.BtnComlainSave).performClick();
            waitFor(() -> form.findViewById(R.id.ps_bar).getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, form.findViewById(R.id.relativelayourBtn).getVisibility());
            assertFalse(form.isFinishing());
        }
    }

    @Test
    public void unreachableListStopsAskingAndShowsNoData() throws Exception {
        DashBoardActivity dashboard = loginOwner();
        serverUnreachable();
        // With the server unreachable before the tile opens, the list's first load fails and must
        // end in the no-data view with the spinner hidden.
        View root = tapTile(dashboard, 8).getView();
        waitFor(() -> root.findViewById(R.id.ps_bar).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_no_data).getVisibility());
    }

    @Test
    public void deleteAnsweredAfterLeavingTheListIsIgnored() throws Exception {
        DashBoardActivity dashboard = loginOwner();
        RecyclerView list = openList(dashboard, 2);
        // Errors that RxJava would hand to its global hook are collected here instead, and the
        // finally block resets the hook so later tests are unaffected.
        List<Throwable> crashes = new ArrayList<>();
        RxJavaHooks.setOnError(crashes::add);
        try {
            synchronized (server) { // the stand-in answers only after the list is gone
                // Delete, confirm and back all happen while the server is held, so the delete is
                // answered only after the list has been left.
                row(list, 0).findViewById(R.id.iv_delete).performClick();
                tapPositive();
                dashboard.onBackPressed();
                settle();
            }
            // Waits until the server has carried out the delete, then settles so its late answer
            // reaches the app.
            waitFor(() -> server.data().find("complaints", "complain_id", "2") == null);
            settle();
        } finally {
            RxJavaHooks.reset();
        }
        // No collected errors means the late answer was dropped quietly, and the confirmation
        // dialog must no longer be showing.
        assertEquals(new ArrayList<Throwable>(), crashes);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
