package com.Callavo.bms;

import static com.Callavo.bms.AppTestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Callavo.bms.activity.DashBoardActivity;
import com.Callavo.bms.activity.VotingDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import societyserver.SocietyServer;

/** Issue 15: the society's polls, one vote per unit in an open poll, a closed poll's results. */
@RunWith(RobolectricTestRunner.class)
public class PollTest {

    private SocietyServer server;

    @Before
    public void setUp() throws Exception {
        server = server();
    }

    private static VotingDetails openPoll(DashBoardActivity dashboard, int pos, String label) {
        RecyclerView list = tapTile(dashboard, 9).getView().findViewById(R.id.Re_Voting);
        waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(pos) != null);
        View row = list.findViewHolderForAdapterPosition(pos).itemView;
        assertEquals(label, ((TextView) row.findViewById(R.id.Tv_VotingStatus)).getText().toString());
        row.performClick();
        return next(dashboard, VotingDetails.class);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void voteInOpenPollThenItThanksInsteadOfAskingAgain() throws Exception {
        DashBoardActivity dashboard = loginOwner();
        VotingDetails poll = openPoll(dashboard, 0, "Open");
        assertEquals("Should we put solar panels on the roof?", ((TextView) poll.findViewById(R.id.tvtitle)).getText().toString());
        LinearLayout options = poll.findViewById(R.id.lyt_option);
        waitFor(() -> options.getChildAt(options.getChildCount() - 1) instanceof RadioGroup
                && ((RadioGroup) options.getChildAt(options.getChildCount() - 1)).getChildCount() == 3);
        RadioGroup group = (RadioGroup) options.getChildAt(options.getChildCount() - 1);
        group.getChildAt(1).performClick();
        poll.findViewById(R.id.BtnVote).performClick();
        waitFor(poll::isFinishing);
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
        waitFor(() -> result.getAdapter() != null && result.findViewHolderForAdapterPosition(1) != null);
        assertEquals(View.VISIBLE, poll.findViewById(R.id.lyt_close).getVisibility());
        View first = result.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Sunday:", text(first, R.id.txt_name));
        assertEquals("3", text(first, R.id.txt_count));
        assertEquals("1", text(result.findViewHolderForAdapterPosition(1).itemView, R.id.txt_count));
    }
}
