/*
 * Drives the poll screens reached from dashboard tile 9: voting in an open poll and reopening it,
 * reading a closed poll's result counts, and a vote the server rejects. Each test logs in as the
 * owner and opens a row of the poll list through openPoll. Vote effects are checked in the
 * server's poll_votes rows for unit 1.
 */
package com.Callavo.bms;

import static com.Callavo.bms.AppTestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.Callavo.bms.activity.DashBoardActivity;
import com.Callavo.bms.activity.VotingDetails;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import societyserver.SocietyServer;

/** The society's polls, one vote per unit in an open poll, a closed poll's results. */
@RunWith(RobolectricTestRunner.class)
public class PollTest {

    private final SocietyServer server = server();

    /**
     * Opens row pos of the R.id.Re_Voting list shown by dashboard tile 9 and returns the
     * VotingDetails activity it starts.
     */
    private static VotingDetails openPoll(DashBoardActivity dashboard, int pos, String label) {
        return openRow(dashboard, 9, R.id.Re_Voting, pos, label, VotingDetails.class);
    }

    @Test
    public void voteInOpenPollThenItThanksInsteadOfAskingAgain() throws Exception {
        DashBoardActivity dashboard = loginOwner();
        VotingDetails poll = openPoll(dashboard, 0, "Open");
        assertEquals("Should we put solar panels on the roof?", text(poll, R.id.tvtitle));
        LinearLayout options = poll.findViewById(R.id.lyt_option);
        // The options arrive after a request and end up as a RadioGroup in the last child of the
        // layout, so the wait holds until that group has all three buttons.
        waitFor(() -> options.getChildAt(options.getChildCount() - 1) instanceof RadioGroup
                && ((RadioGroup) options.getChildAt(options.getChildCount() - 1)).getChildCount() == 3);
        RadioGroup group = (RadioGroup) options.getChildAt(options.getChildCount() - 1);
        // Picks the second option, so the stored vote below must carry option id "2".
        group.getChildAt(1).performClick();
        poll.findViewById(R.id.BtnVote).performClick();
        waitFor(poll::isFinishing);
        // Unit 1 already has one poll_votes row, so the new vote is at index 1; the failed-vote
        // test expects that single row to stay alone.
        assertEquals("2", server.data().where("poll_votes", "unit_id", "1").get(1).get("voting_option_id").getAsString());

        dashboard.onBackPressed();
        VotingDetails again = openPoll(dashboard, 0, "Open");
        waitFor(() -> again.findViewById(R.id.lyt_thanku).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.findViewById(R.id.lyt_option).getVisibility());
        assertEquals("Your Vote is Already Submited", lastToast());
    }

    @Test
    public void closedPollShowsCountsHighestFirst() throws Exception {
        VotingDetails poll = openPoll(loginOwner(), 1, "Close");
        RecyclerView result = poll.findViewById(R.id.result);
        // Waits for the second result row, so both counts are laid out before they are read.
        shownRow(result, 1);
        assertEquals(View.VISIBLE, poll.findViewById(R.id.lyt_close).getVisibility());
        // Rows are sorted by count, highest first: Sunday with 3, then a row with 1.
        View first = row(result, 0);
        assertEquals("Sunday:", text(first, R.id.txt_name));
        assertEquals("3", text(first, R.id.txt_count));
        assertEquals("1", text(row(result, 1), R.id.txt_count));
    }

    @Test
    public void failedVoteStopsTheLoading() throws Exception {
        VotingDetails poll = openPoll(loginOwner(), 0, "Open");
        LinearLayout options = poll.findViewById(R.id.lyt_option);
        waitFor(() -> options.getChildAt(options.getChildCount() - 1) instanceof RadioGroup
                && ((RadioGroup) options.getChildAt(options.getChildCount() - 1)).getChildCount() == 3);
        ((RadioGroup) options.getChildAt(options.getChildCount() - 1)).getChildAt(1).performClick();
        // the stand-in answers the vote with a server error (HTTP 500)
        for (JsonObject p : server.data().rows("polls")) p.add("voting_status", new JsonArray());
        poll.findViewById(R.id.BtnVote).performClick();
        // The loading dialog closing marks the end of the failed request; the activity must stay
        // open and unit 1 must still have only its one vote row.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(poll.isFinishing());
        assertEquals(1, server.data().where("poll_votes", "unit_id", "1").size());
    }
}
