/*
 * Drives the events list on dashboard tile 5 against a society server whose data the tests read
 * back. Setup logs in as the owner, builds the dashboard, taps the tile and waits until the event
 * list has rows. Each test reads a row's reply label, opens that row's approval screen and goes on
 * to the description form. save then checks the server row for user 1 and pauses and resumes the
 * dashboard so the list is rebuilt. All helpers share the fields dashboard and list, so openEvents
 * must run before any of them.
 */
package com.Callavo.bms;

import static com.Callavo.bms.AppTestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Callavo.bms.activity.DashBoardActivity;
import com.Callavo.bms.activity.EventApproval;
import com.Callavo.bms.activity.EventDescription;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.stream.Collectors;

import com.google.gson.JsonObject;

import societyserver.SocietyServer;

/** The society's events, opening one and replying that I attend (or editing the reply). */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    /**
     * Used only to read back event_attendance rows written by the form.
     */
    private SocietyServer server;
    private ActivityController<DashBoardActivity> dashboard;
    private RecyclerView list;

    @Before
    public void openEvents() throws Exception {
        loginOwner();
        server = server();
        dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup();
        list = tapTile(dashboard.get(), 5).getView().findViewById(R.id.Re_Event);
        // Rows must exist before rowReply or open can look up a view holder for a position.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
    }

    @Test
    public void replyYesForThreeShowsYesAndEmptyNumberIsRefused() {
        // Row 0 starts with no reply, so its approval screen must offer the yes/no buttons rather
        // than the edit block.
        assertEquals("No", rowReply(0));
        EventApproval approval = open(0);
        assertEquals(View.VISIBLE, approval.findViewById(R.id.linear_yes_no).getVisibility());
        approval.findViewById(R.id.BtnEVentYes).performClick();
        EventDescription form = next(approval, EventDescription.class);

        // Saving with the persons field empty must put an error on that field, keep the form open
        // and write no reply for event 1.
        form.findViewById(R.id.BtnSave).performClick();
        settle();
        assertNotNull(((TextView) form.findViewById(R.id.etPersonDetails)).getError());
        assertFalse(form.isFinishing());
        assertTrue(replies("1").isEmpty());

        save(form, "3", "Bringing my parents", "1");
        assertEquals("YES", rowReply(0));
        EventApproval again = open(0);
        // Once answered, the same row must switch to the edit block and show the saved count and
        // notes.
        assertEquals(View.VISIBLE, again.findViewById(R.id.linear_Edit).getVisibility());
        assertEquals("3", text(again, R.id.TvEventPersonAttend));
        assertEquals("Bringing my parents", text(again, R.id.TvEventNotes));
    }

    @Test
    public void editReplyToTwoShowsTheChange() {
        // Row 2 starts already answered for one person, and the edit form must come prefilled with
        // the saved notes.
        assertEquals("YES", rowReply(2));
        EventApproval approval = open(2);
        assertEquals("1", text(approval, R.id.TvEventPersonAttend));
        approval.findViewById(R.id.BtnEVentEdit).performClick();
        EventDescription form = next(approval, EventDescription.class);
        assertEquals("Just me", text(form, R.id.etNotes));

        save(form, "2", "With my wife", "3");
        // Editing must update the single existing reply for event 3, not add a second row.
        assertEquals(1, replies("3").size());
        EventApproval again = open(2);
        assertEquals("2", text(again, R.id.TvEventPersonAttend));
        assertEquals("With my wife", text(again, R.id.TvEventNotes));
    }

    /** Saves the form, then returns to the list, which reloads on resume. */
    private void save(EventDescription form, String persons, String notes, String eventId) {
        type(form, R.id.etPersonDetails, persons);
        type(form, R.id.etNotes, notes);
        form.findViewById(R.id.BtnSave).performClick();
        waitFor(form::isFinishing);
        // get(0) throws if no reply was written, so a failed save stops the test here.
        assertEquals(persons, replies(eventId).get(0).get("going_person").getAsString());
        // The old adapter is kept so the wait below can tell that the reload set a new one; a
        // child count alone would also pass on the stale list.
        RecyclerView.Adapter<?> before = list.getAdapter();
        dashboard.pause().resume();
        waitFor(() -> list.getAdapter() != before && list.getChildCount() > 0);
    }

    /**
     * Keeps user 1's attendance rows whose event_id, read as a string, equals the given id.
     */
    private List<JsonObject> replies(String eventId) {
        return server.data().where("event_attendance", "user_id", "1").stream()
                .filter(r -> eventId.equals(r.get("event_id").getAsString())).collect(Collectors.toList());
    }

    private EventApproval open(int row) {
        row(row).performClick();
        return next(dashboard.get(), EventApproval.class);
    }

    private String rowReply(int row) {
        return text(row(row), R.id.tvEVentConfirm);
    }

    /**
     * Scrolling first makes the view holder exist; findViewHolderForAdapterPosition returns null
     * for a position that is not laid out, and itemView would then throw.
     */
    private View row(int row) {
        list.scrollToPosition(row);
        settle();
        return list.findViewHolderForAdapterPosition(row).itemView;
    }
}
