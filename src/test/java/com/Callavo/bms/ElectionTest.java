/*
 * Tests the elections tile (dashboard tile 10) and the ApplyElectionForm opened from its rows,
 * whose labels show each row's state: nomination open, voting open, result published and voting
 * closed. openElection opens a row by position and label, and waitShown waits for one of the
 * form's state layouts. Each action is checked in the server's election_nominations or
 * election_votes table and then by reopening the same row to see the form's next state.
 * failElectionCalls breaks every election row so the next sends fail, and the failure tests check
 * that the loading ends and the form stays open.
 */
package com.Callavo.bms;

import static com.Callavo.bms.AppTestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.Callavo.bms.activity.ApplyElectionForm;
import com.Callavo.bms.activity.DashBoardActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import societyserver.SocietyServer;

/** Elections; apply for nomination, vote for a candidate once, results. */
@RunWith(RobolectricTestRunner.class)
public class ElectionTest {

    private final SocietyServer server = server();

    /**
     * Passes the tile, the Re_Election list id, the row position and its expected label to
     * openRow, which returns the form started from that row.
     */
    private static ApplyElectionForm openElection(DashBoardActivity dashboard, int pos, String label) {
        return openRow(dashboard, 10, R.id.Re_Election, pos, label, ApplyElectionForm.class);
    }

    private static void waitShown(ApplyElectionForm form, int id) {
        waitFor(() -> form.findViewById(id).getVisibility() == View.VISIBLE);
    }

    @Test
    public void applyForNominationThenItWaitsForApproval() throws Exception {
        DashBoardActivity dashboard = loginOwner();
        ApplyElectionForm form = openElection(dashboard, 0, "Nomination Open");
        waitShown(form, R.id.lyt_open);
        // On an open nomination, BtnVote sends the application and the form finishes.
        form.findViewById(R.id.BtnVote).performClick();
        waitFor(form::isFinishing);
        // The newest nomination for user 1 must name election 1 and the user's name.
        List<JsonObject> mine = server.data().where("election_nominations", "user_id", "1");
        JsonObject nomination = mine.get(mine.size() - 1);
        assertEquals("1", nomination.get("election_id").getAsString());
        assertEquals("Rahul Sharma", nomination.get("user_name").getAsString());

        dashboard.onBackPressed();
        ApplyElectionForm again = openElection(dashboard, 0, "Nomination Open");
        // Reopening the same election shows the waiting-for-approval toast and hides the
        // application layout, so a second application is not offered.
        waitFor(() -> "Waiting For Nomination Approval".equals(lastToast()));
        assertEquals(View.GONE, again.findViewById(R.id.lyt_open).getVisibility());
    }

    @Test
    public void voteForCandidateOnce() throws Exception {
        DashBoardActivity dashboard = loginOwner();
        ApplyElectionForm form = openElection(dashboard, 1, "Voting Open");
        waitShown(form, R.id.lyt_option);
        LinearLayout options = form.findViewById(R.id.lyt_option);
        // The candidates' RadioGroup is the last child of lyt_option, and its child 1 is Neha
        // Gupta.
        RadioGroup group = (RadioGroup) options.getChildAt(options.getChildCount() - 1);
        assertEquals("Neha Gupta", ((TextView) group.getChildAt(1)).getText().toString());
        group.getChildAt(1).performClick();
        form.findViewById(R.id.BtnElectionVote).performClick();
        waitFor(form::isFinishing);
        // The vote is stored as election_vote_id "6" for user "1" and election_user_id "4".
        JsonObject vote = server.data().find("election_votes", "election_vote_id", "6");
        assertEquals("1", vote.get("user_id").getAsString());
        assertEquals("4", vote.get("election_user_id").getAsString());

        dashboard.onBackPressed();
        ApplyElectionForm again = openElection(dashboard, 1, "Voting Open");
        // Reopening after voting shows the thank-you layout and hides the options, so the user can
        // vote only once.
        waitShown(again, R.id.lyt_thanku);
        assertEquals(View.GONE, again.findViewById(R.id.lyt_option).getVisibility());
    }

    @Test
    public void publishedElectionShowsCountsHighestFirst() throws Exception {
        ApplyElectionForm form = openElection(loginOwner(), 2, "Result publish");
        RecyclerView result = form.findViewById(R.id.result);
        // Waits until row 1 of the results is shown, which means both rows are laid out.
        shownRow(result, 1);
        View first = row(result, 0);
        // Results are sorted highest count first, so row 0 holds the top candidate with 2 votes.
        assertEquals("Amit Verma:", text(first, R.id.txt_name));
        assertEquals("2", text(first, R.id.txt_count));

        // the first row's holder recycled for the second row loses the highlight
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) result.getAdapter();
        // One holder is bound to row 0 and then to row 1 by hand, as recycling would do. Its count
        // view must then have no background and the plain text_dark color.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(result, 0);
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        TextView count = holder.itemView.findViewById(R.id.txt_count);
        assertNull(count.getBackground());
        assertEquals(ContextCompat.getColor(form, R.color.text_dark), count.getCurrentTextColor());
    }

    @Test
    public void closedVotingWaitsForTheResult() throws Exception {
        ApplyElectionForm form = openElection(loginOwner(), 3, "Voting Close");
        waitShown(form, R.id.lyt_result_wait);
        assertEquals(View.GONE, form.findViewById(R.id.lyt_open).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.loading).getVisibility());
    }

    /** The stand-in answers every later call about an election with a server error (HTTP 500). */
    private void failElectionCalls() {
        // Each election's status is replaced by an empty JsonArray; server.reset() below undoes
        // this before the ballot is opened.
        for (JsonObject election : server.data().rows("elections")) election.add("election_status", new JsonArray());
    }

    @Test
    public void failedSendsStopTheLoading() throws Exception {
        DashBoardActivity dashboard = loginOwner();
        ApplyElectionForm form = openElection(dashboard, 0, "Nomination Open");
        waitShown(form, R.id.lyt_open);
        failElectionCalls();
        form.findViewById(R.id.BtnVote).performClick();
        // The latest dialog closing is the sign the failed send ended its loading, and the form
        // must still be open.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(form.isFinishing());

        // Resetting the server lets the ballot load normally, so only its vote send is made to
        // fail.
        server.reset();
        dashboard.onBackPressed();
        ApplyElectionForm ballot = openElection(dashboard, 1, "Voting Open");
        waitShown(ballot, R.id.lyt_option);
        LinearLayout options = ballot.findViewById(R.id.lyt_option);
        ((RadioGroup) options.getChildAt(options.getChildCount() - 1)).getChildAt(1).performClick();
        failElectionCalls();
        ballot.findViewById(R.id.BtnElectionVote).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ballot.isFinishing());
    }

    @Test
    public void unreachableServerStopsTheSpinners() throws Exception {
        DashBoardActivity dashboard = loginOwner();
        // Row 2 is fetched while the server still answers; only the tap that follows meets the
        // unreachable server.
        View published = shownRow(tapTile(dashboard, 10).getView().findViewById(R.id.Re_Election), 2);
        serverUnreachable();
        published.performClick();
        ApplyElectionForm form = next(dashboard, ApplyElectionForm.class);
        waitFor(() -> form.findViewById(R.id.loading).getVisibility() == View.GONE);

        dashboard.onBackPressed();
        View list = tapTile(dashboard, 10).getView();
        // Reopening the tile while the server is still unreachable must also end with the list's
        // progress bar hidden.
        waitFor(() -> list.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
    }
}
